package android.hardware.scontext;

final class SContextPropertyCreator implements
        android.os.Parcelable.Creator {

}
