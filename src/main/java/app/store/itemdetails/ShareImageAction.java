/*
 * Shares a store item as an image plus a formatted message when invoked with a rendered Bitmap.
 * The bitmap is written as a PNG into the external cache directory and exposed through the app's
 * FileProvider authority. It is attached to a ShareCompat intent whose text combines the item's
 * name, category and brand, an optional discount line, the description and a store link. The
 * supplied dialog is dismissed before the system chooser starts, and IO errors are rethrown
 * unchecked.
 */
package app.store.itemdetails;

import androidx.appcompat.app.AlertDialog;
import kotlin.text.StringsKt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.stats.StoreRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import app.shared.code.helpers.StringHelper;

import app.util.ViewUtils;

public final class ShareImageAction extends Lambda<Unit> implements kotlin.jvm.functions.Function1<Bitmap, Unit> {
    public final /* synthetic */ ItemDetailsFragment fragment;
    public final /* synthetic */ StoreRepository.StoreItem item;
    public final /* synthetic */ AlertDialog dialog;
    public ShareImageAction(ItemDetailsFragment fragment, StoreRepository.StoreItem item, AlertDialog dialog) {
        super(1);
        this.fragment = fragment;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(Bitmap o) {
        try {
            Bitmap image = (Bitmap) o;
            Context context = fragment.requireContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            File dir = context.getExternalCacheDir();
            kotlin.jvm.internal.Intrinsics.checkNotNull(dir);
            // The file name is fixed, so each share overwrites the previous image in the cache
            // directory.
            final File outputFile = new File(dir, "aa.png");
            FileOutputStream fOut = new FileOutputStream(outputFile);
            // With a null bitmap nothing is written, leaving an empty file that is still attached
            // below.
            if (image != null) {
                image.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            }
            fOut.flush();
            fOut.close();
            var msg = item.category;
            // Category and brand are joined with a slash only when brand is non-empty, e.g.
            // "Legs/Bars"; otherwise the category stands alone.
            if (item.brand.length() > 0) {
                msg = StringHelper.newBuilder(msg).append('/').append(item.brand).toString();
            }
            // The authority is the package name plus ".provider"; it has to match a FileProvider
            // configuration that covers this cache path, otherwise getUriForFile throws.
            final Uri contentUri = FileProvider.getUriForFile(
                    fragment.requireContext(),
                    fragment.requireContext().getPackageName() + ".provider",
                    outputFile);
            // The discount line is added only when the discount price differs from the price and
            // is a number. The price must parse as a float too. For example, price 200 and
            // discount 150 give -25, shown as "25% OFF".
            if (!kotlin.jvm.internal.Intrinsics.areEqual(item.price, item.discountPrice) && item.discountPrice != null && StringsKt.toFloatOrNull(item.discountPrice) != null) {
                // percentage change from the original to the discounted price
                float change = (Float.parseFloat(item.discountPrice) - Float.parseFloat(item.price)) / Float.parseFloat(item.price) * 100;
                // NaN arises when both strings parse to zero yet differ as text, e.g. price "0"
                // and discount "0.0".
                if (Float.isNaN(change)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                String priceStr;
                // The "LBP " prefixed, grouped price appears only for a whole-number discount; a
                // decimal such as 149.5 leaves the line as "*Discounted Price: *".
                if (StringsKt.toBigIntegerOrNull(item.discountPrice) != null) {
                    priceStr = StringHelper.appendFormatted(item.discountPrice, new DecimalFormat("#,###,###"), StringHelper.newBuilder("LBP "));
                } else {
                    priceStr = "";
                }
                // Math.round rounds half up before negation, so price 300 and discount 199 give
                // change -33.67, rounded to -34 and shown as "34% OFF".
                msg += "\n\n" + -Math.round(change) + "% OFF LIMITED TIME \n" + "*Discounted Price: " + priceStr + '*';
            }
            // The final text runs in order: name between asterisks, the Target line with category
            // text and any discount block, the description, then a promotional line and a store
            // link ending in this app's package name.
            msg = StringHelper.newBuilder('*').append(item.name).append("*\n\nTarget: ").append(msg).append('\n').append(item.description)
                    .append("\n\n_Download our app and search for more exercises now!_\nhttps://play.google.com/store/apps/details?id=")
                    .append(fragment.requireContext().getPackageName()).toString();
            androidx.core.app.ShareCompat.IntentBuilder intentBuilder = androidx.core.app.ShareCompat.IntentBuilder.from(fragment.requireActivity()).setText((CharSequence)msg).setType("image/*");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(intentBuilder, "ShareCompat.IntentBuilder\u2026  msg).setType(\"image/*\")");
            // Attaching the image is guarded so that a failure is only logged and the text is
            // still shared.
            if (contentUri != null) {
                try {
                    intentBuilder.addStream(contentUri);
                } catch (Exception e) {
                    ViewUtils.logException(e);
                }
            }
            // The dialog is dismissed only on this success path; an IOException above leaves it
            // showing.
            dialog.dismiss();
            Intent chooserIntent = intentBuilder.createChooserIntent();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(chooserIntent, "intentBuilder.createChooserIntent()");
            fragment.requireActivity().startActivity(chooserIntent);
            return Unit.INSTANCE;
        } catch (IOException e) {
            // invoke declares no checked exceptions, so the IOException escapes as is; the throw
            // keyword is there only because the call never returns normally.
            throw ShareImageAction.<RuntimeException>sneakyThrow(e);
        }
    }

    // rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown with its own
        // type.
        throw (T) thrown;
    }
}
