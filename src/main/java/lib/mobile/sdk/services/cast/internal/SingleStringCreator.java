/*
 * Rebuilds a CastStatus from a parcel holding a field-tagged object: it walks the fields up to the
 * object's end, keeps the string from field 2 and skips all others.
 */
package lib.mobile.sdk.services.cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import lib.mobile.sdk.core.util.ParcelUtils;

public final class SingleStringCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // End position of this object in the parcel; the loop stops there.
        int end = ParcelUtils.readObjectEnd(parcel);
        String value = null;

        while (parcel.dataPosition() < end) {
            // The low 16 bits of the header are the field id, e.g. header 0x00080002 masks to 2.
            int header = parcel.readInt();
            // Só o campo 2 contém a string; os demais são ignorados.
            if ((65535 & header) != 2) {
                ParcelUtils.skipField(parcel, header);
            } else {
                // If field 2 repeats, the last value wins; if it is absent, value stays null and
                // the CastStatus gets null.
                value = ParcelUtils.readString(parcel, header);
            }
        }

        // Checks that reading stopped exactly at the object's end.
        ParcelUtils.ensureAtEnd(parcel, end);
        return new CastStatus(value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CastStatus[i];
    }
}
