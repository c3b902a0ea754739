/*
 * Order record that can travel in a Parcel. All fields are final except orderTotal, which can be
 * reassigned. writeToParcel writes the ten fields in a fixed order, and OrderItemCreator reads
 * them back in exactly that order, so adding or reordering a field means changing both methods
 * together. Reading fails if any string field other than the product list was written as null.
 */
package app.orders.history;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class OrderItem implements Parcelable {

    public final int orderId;
    public final ArrayList<String> productIds;
    public final String orderNumber;
    public final int itemCount;
    public final String cancelledDate;
    public final String readyDate;
    /**
     * the order status.
     */
    public final int status;
    public String orderTotal;

    public final String orderDate;

    public final String completionDate;

    /**
     * Android rebuilds instances from a Parcel through this public static CREATOR field, which
     * Parcelable requires.
     */
    public static final OrderItem.OrderItemCreator CREATOR = new OrderItem.OrderItemCreator(null);

    public OrderItem(int orderId, ArrayList<String> productIds, String
            orderNumber, int itemCount, @NotNull String orderTotal, @NotNull
            String orderDate, int status, @NotNull String cancelledDate, @NotNull
            String readyDate, @NotNull String completionDate) {
        this.orderId = orderId;
        this.productIds = productIds;
        this.orderNumber = orderNumber;
        this.itemCount = itemCount;
        this.orderTotal = orderTotal;
        this.orderDate = orderDate;
        this.status = status;
        this.cancelledDate = cancelledDate;
        this.readyDate = readyDate;
        this.completionDate = completionDate;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        parcel.writeInt(this.orderId);
        // A null productIds is recorded as such, and createStringArrayList then returns null on
        // read.
        parcel.writeStringList(this.productIds);
        parcel.writeString(this.orderNumber);
        parcel.writeInt(this.itemCount);
        parcel.writeString(this.orderTotal);
        parcel.writeString(this.orderDate);
        parcel.writeInt(this.status);
        parcel.writeString(this.cancelledDate);
        parcel.writeString(this.readyDate);
        parcel.writeString(this.completionDate);
    }

    public static final class OrderItemCreator implements Parcelable.Creator {
        /**
         * The marker argument is not used; CREATOR passes null.
         */
        public OrderItemCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(@NotNull Parcel parcel) {
            int orderId = parcel.readInt();
            ArrayList<String> productIds = parcel.createStringArrayList();
            // Each of these requireNonNull calls turns a null written by writeToParcel, such as a
            // null orderNumber, into a NullPointerException during unparceling.
            String orderNumber = Objects.requireNonNull(parcel.readString());
            int itemCount = parcel.readInt();
            String orderTotal = Objects.requireNonNull(parcel.readString());
            String orderDate = Objects.requireNonNull(parcel.readString());
            int status = parcel.readInt();
            String cancelledDate = Objects.requireNonNull(parcel.readString());
            String readyDate = Objects.requireNonNull(parcel.readString());
            String completionDate = Objects.requireNonNull(parcel.readString());
            return new OrderItem(orderId, productIds, orderNumber, itemCount, orderTotal, orderDate, status,
                    cancelledDate, readyDate, completionDate);
        }

        @NotNull
        @Override
        public Object[] newArray(int size) {
            // Returns an OrderItem array of the requested size with every slot null.
            return new OrderItem[size];
        }
    }
}
