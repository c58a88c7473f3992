package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import app.analytics.A_2;
import app.analytics.w_2;

public final class EventParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Fields are read until the parcel position reaches end.
      int end = S0.b_2.l(parcel);
      String stringField2 = null;
      w_2 parcelableField3 = null;
      String stringField4 = null;
      // Any field missing from the parcel keeps these defaults: null for objects, 0 for the long.
      long longField5 = 0L;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // the field id sits in the low 16 bits of the header
         switch((char)header) {
            case 2:
               stringField2 = S0.b_2.c(parcel, header);
               break;
            case 3:
               parcelableField3 = S0.b_2.b(parcel, header, w_2.CREATOR);
               break;
            case 4:
               stringField4 = S0.b_2.c(parcel, header);
               break;
            case 5:
               longField5 = S0.b_2.i(parcel, header);
               break;
            // Unknown field ids are skipped, so a parcel with extra fields still reads.
            default:
               S0.b_2.k(parcel, header);
               break;
         }
      }

      S0.b_2.e(parcel, end);
      return new A_2(stringField2, parcelableField3, stringField4, longField5);
   }

   @Override
   public final Object[] newArray(int size) {
      return new A_2[size];
   }
}
