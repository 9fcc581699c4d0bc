// Stand-in for the device platform's SContext property (android.hardware.scontext.SContextProperty): the
// service id a client asks for and the settings it gives it; parcelled through SContextPropertyCreator.
package android.hardware.scontext;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SContextProperty implements Parcelable {

    public static final Parcelable.Creator CREATOR = new SContextPropertyCreator();

    private final int type;
    private final Bundle property;

    public SContextProperty(int type, Bundle property) {
        this.type = type;
        this.property = property;
    }

    SContextProperty(Parcel source) {
        this(source.readInt(), source.readBundle(SContextProperty.class.getClassLoader()));
    }

    public int getType() {
        return type;
    }

    public Bundle getProperty() {
        return property;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeBundle(property);
    }
}
