/*
 * Holds a result's values in public fields and writes them into an Android Parcel. writeToParcel
 * opens an object header, writes each field under a numeric id from 2 to 18, and closes the header
 * with the start position it got at the beginning. The int, boolean and double fields get an
 * explicit header and then a raw Parcel write, while strings, arrays and nested parcelables go
 * through ParcelWriter helpers. CREATOR supplies the Parcelable.Creator used to rebuild instances.
 */
package app.barcode.parcel;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import parcelbase.BaseParcelable;
import parcelwriter.ParcelWriter;

public final class BarcodeResult extends BaseParcelable {
    public static final Parcelable.Creator<BarcodeResult> CREATOR = new ResultCreator(10);
    public String rawValue;
    public String displayValue;
    public int valueFormat;
    public Point[] cornerPoints;
    public CalendarEvent calendarEvent;
    public ContactInfo contactInfo;
    public DriverLicense driverLicense;
    public EmailAddress email;
    public PhoneNumber phone;
    public Sms sms;
    public UrlBookmark urlBookmark;
    public WifiNetwork wifi;
    public GeoPoint2 point;
    public byte[] rawBytes;
    public boolean inverted;
    public double confidence;
    public int errorCode;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned start position must be passed to finishObjectHeader at the end, so every
        // field write in between belongs to this object.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        // A fixed-size field gets a header with its id and byte size (4 for the int that follows)
        // and then the raw value, so the two calls must stay adjacent.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(valueFormat);
        // The ids do not follow field declaration order: rawValue is declared first but written as
        // id 3, after valueFormat at id 2.
        ParcelWriter.writeString(parcel, 3, rawValue);
        ParcelWriter.writeString(parcel, 4, displayValue);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(errorCode);
        ParcelWriter.writeTypedArray(parcel, 6, cornerPoints, flags);
        ParcelWriter.writeParcelable(parcel, 7, calendarEvent, flags);
        ParcelWriter.writeParcelable(parcel, 8, contactInfo, flags);
        ParcelWriter.writeParcelable(parcel, 9, driverLicense, flags);
        ParcelWriter.writeParcelable(parcel, 10, email, flags);
        ParcelWriter.writeParcelable(parcel, 11, phone, flags);
        ParcelWriter.writeParcelable(parcel, 12, sms, flags);
        ParcelWriter.writeParcelable(parcel, 13, urlBookmark, flags);
        ParcelWriter.writeParcelable(parcel, 14, wifi, flags);
        ParcelWriter.writeParcelable(parcel, 15, point, flags);
        ParcelWriter.writeByteArray(parcel, 16, rawBytes);
        // inverted is written as an int under id 17, 1 for true and 0 for false.
        boolean invertedFlag = inverted;
        ParcelWriter.writeHeader(parcel, 17, 4);
        parcel.writeInt(invertedFlag ? 1 : 0);
        double confidenceValue = confidence;
        // The size of 8 matches the eight bytes that writeDouble puts into the parcel.
        ParcelWriter.writeHeader(parcel, 18, 8);
        parcel.writeDouble(confidenceValue);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
