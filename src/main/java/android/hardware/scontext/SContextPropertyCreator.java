/*
 * Rebuilds SContextProperty objects from a Parcel and allocates typed arrays for them, as
 * Parcelable unmarshalling requires.
 */
package android.hardware.scontext;

final class SContextPropertyCreator implements
        android.os.Parcelable.Creator {

    @Override
    public Object createFromParcel(android.os.Parcel source) {
        return new SContextProperty(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new SContextProperty[size];
    }
}
