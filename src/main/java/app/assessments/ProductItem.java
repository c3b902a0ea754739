/*
 * Holds one store product's catalogue data plus the user's current choice of option and count. It
 * flattens this to a Parcel and back so it can pass between Android components. Every catalogue
 * field is final; only selectedOption and selectedCount can change after construction. The nested
 * Creator rebuilds an item by reading values in the exact sequence writeToParcel emits them.
 */
package app.assessments;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ProductItem implements Parcelable {
    /**
     * Android finds this static CREATOR field by name when unparceling the class, so it must keep
     * that name and type.
     */
    public static final Creator CREATOR = new Creator();
    public final int id;
    public final String name;
    public final String sku;
    public final String price;
    public final String subtitle;
    public final String brand;
    public final String made;
    public final String displayUrl;
    /**
     * The constructor stores the caller's list objects rather than copies, so later edits to those
     * lists show through this item.
     */
    public final ArrayList<String> imgUrlsArray;
    public final ArrayList<String> thumbnailUrls;
    public final String optionsText;
    public final String category;
    public final int count;
    public final double width;
    public final double height;
    /**
     * These two hold the mutable selection state and are parceled last, after all the final
     * fields.
     */
    public String selectedOption;
    public int selectedCount;

    public ProductItem(int id, String name, String sku, String price, String subtitle, String brand, String made, String displayUrl, ArrayList<String> imgUrlsArray, ArrayList<String> thumbnailUrls, String optionsText, String category, int count, double width, double height, String selectedOption, int selectedCount) {
        this.id = id;
        this.name = name;
        this.sku = sku;
        this.price = price;
        this.subtitle = subtitle;
        this.brand = brand;
        this.made = made;
        this.displayUrl = displayUrl;
        this.imgUrlsArray = imgUrlsArray;
        this.thumbnailUrls = thumbnailUrls;
        this.optionsText = optionsText;
        this.category = category;
        this.count = count;
        this.width = width;
        this.height = height;
        this.selectedOption = selectedOption;
        this.selectedCount = selectedCount;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order here is the wire format. Adding, removing or moving a field needs the same
        // change in createFromParcel, or every later value is read from the wrong position.
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.sku);
        parcel.writeString(this.price);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.brand);
        parcel.writeString(this.made);
        parcel.writeString(this.displayUrl);
        // writeStringList records a null list, and createStringArrayList returns null for it, so
        // an absent list survives the round trip.
        parcel.writeStringList(this.imgUrlsArray);
        parcel.writeStringList(this.thumbnailUrls);
        parcel.writeString(this.optionsText);
        parcel.writeString(this.category);
        parcel.writeInt(this.count);
        parcel.writeDouble(this.width);
        parcel.writeDouble(this.height);
        parcel.writeString(this.selectedOption);
        parcel.writeInt(this.selectedCount);
    }

    public static final class Creator implements Parcelable.Creator<ProductItem> {

        @Override
        public ProductItem createFromParcel(Parcel parcel) {
            // Reads the fields in the order writeToParcel writes them
            int id = parcel.readInt();
            String name = parcel.readString();
            String sku = parcel.readString();
            String price = parcel.readString();
            String subtitle = parcel.readString();
            String brand = parcel.readString();
            String made = parcel.readString();
            String displayUrl = parcel.readString();
            ArrayList<String> imgUrlsArray = parcel.createStringArrayList();
            ArrayList<String> thumbnailUrls = parcel.createStringArrayList();
            String optionsText = parcel.readString();
            String category = parcel.readString();
            int count = parcel.readInt();
            double width = parcel.readDouble();
            double height = parcel.readDouble();
            String selectedOption = parcel.readString();
            int selectedCount = parcel.readInt();
            return new ProductItem(id, name, sku, price, subtitle, brand, made, displayUrl, imgUrlsArray, thumbnailUrls, optionsText, category, count, width, height, selectedOption,
                    selectedCount);
        }

        @Override
        public ProductItem[] newArray(int size) {
            // All entries of the new array are null until filled.
            return new ProductItem[size];
        }
    }
}
