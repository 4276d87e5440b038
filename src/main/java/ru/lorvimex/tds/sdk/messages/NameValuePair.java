/*
 * A name and value string pair that can travel in an Android Parcel and is read from JSON by
 * NameValueDeserializer. writeToParcel writes name and then value, and the Parcel constructor
 * reads them back in that same order. The two must stay matched, or the fields come back swapped
 * or misread.
 */
package ru.lorvimex.tds.sdk.messages;

import android.os.Parcel;
import android.os.Parcelable;

import ru.lorvimex.tds.sdk.parsing.NameValueDeserializer;

@com.fasterxml.jackson.databind.annotation.JsonDeserialize(using = NameValueDeserializer.class)
public class NameValuePair implements Parcelable {

    public String name;
    public String value;

    /**
     * Parcelable needs a static CREATOR to rebuild instances; it delegates to the Parcel
     * constructor and sizes arrays for bulk reads.
     */
    public static final Parcelable.Creator<NameValuePair> CREATOR = new Parcelable.Creator() {
        public NameValuePair createFromParcel(Parcel in) {
            return new NameValuePair(in);
        }

        public NameValuePair[] newArray(int size) {
            return new NameValuePair[size];
        }
    };

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the pair holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    public NameValuePair(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }
}
