/*
 * Parcelable.Creator type for this package, declared with an empty body.
 */
package android.hardware.scontext;

final class SContextListCreator implements
        android.os.Parcelable.Creator {

}
