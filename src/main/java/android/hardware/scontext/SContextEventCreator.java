package android.hardware.scontext;

final class SContextEventCreator implements
        android.os.Parcelable.Creator {

}
