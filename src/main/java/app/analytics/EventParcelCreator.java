/*
 * Rebuilds an EventParcel from a SafeParcelable-encoded Parcel. It reads the object header to
 * learn where the object ends, then reads one field header at a time, decoding ids 2 to 5 and
 * skipping any other id. Once every field is read, it builds the EventParcel from the collected
 * values.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EventParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // The returned value is the parcel position where this object ends, and the loop below reads
      // field headers until it reaches it.
      int end = SafeParcelReader.validateObjectHeader(parcel);
      String stringField2 = null;
      EventParams parcelableField3 = null;
      String stringField4 = null;
      // Any field missing from the parcel keeps these defaults (null or 0L) and goes to the
      // constructor as that default.
      long longField5 = 0L;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // the field id sits in the low 16 bits of the header
         switch((char)header) {
            case 2:
               stringField2 = SafeParcelReader.createString(parcel, header);
               break;
            case 3:
               parcelableField3 = SafeParcelReader.createParcelable(parcel, header, EventParams.CREATOR);
               break;
            case 4:
               stringField4 = SafeParcelReader.createString(parcel, header);
               break;
            case 5:
               longField5 = SafeParcelReader.readLong(parcel, header);
               break;
            default:
               // An unknown id is skipped using the size in its header, so a parcel with extra
               // field ids still decodes.
               SafeParcelReader.skipUnknownField(parcel, header);
               break;
         }
      }

      // Checks that reading stopped exactly at the end position taken from the object header.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new EventParcel(stringField2, parcelableField3, stringField4, longField5);
   }

   @Override
   public final Object[] newArray(int size) {
      return new EventParcel[size];
   }
}
