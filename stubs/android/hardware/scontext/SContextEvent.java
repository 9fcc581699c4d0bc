// Stand-in for the device platform's SContext event (android.hardware.scontext.SContextEvent): the service id
// that reports and its values; parcelled through SContextEventCreator.
package android.hardware.scontext;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SContextEvent implements Parcelable {

    public static final Parcelable.Creator CREATOR = new SContextEventCreator();

    private int type;
    private Bundle context;

    public SContextEvent() {
    }

    SContextEvent(Parcel source) {
        setValues(source.readInt(), source.readBundle(SContextEvent.class.getClassLoader()));
    }

    public void setValues(int type, Bundle context) {
        this.type = type;
        this.context = context;
    }

    /** The id of the service that reports (SContext.getServiceName names it). */
    public int getType() {
        return type;
    }

    public Bundle getContext() {
        return context;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeBundle(context);
    }
}
