package core.sdk.base.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * Stand-in for the maker's SDK dialog builder (not served by any registry): an AlertDialog whose
 * title and content take the given colours.
 */
public class BaseMaterialDialogBuilder {
    private final Context context;
    private final AlertDialog.Builder builder;
    private int titleColor;
    private int contentColor;

    private BaseMaterialDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static BaseMaterialDialogBuilder newInstance(Context context) {
        return new BaseMaterialDialogBuilder(context);
    }

    public BaseMaterialDialogBuilder titleColorRes(@ColorRes int color) {
        titleColor = ContextCompat.getColor(context, color);
        return this;
    }

    public BaseMaterialDialogBuilder contentColorRes(@ColorRes int color) {
        contentColor = ContextCompat.getColor(context, color);
        return this;
    }

    public BaseMaterialDialogBuilder title(CharSequence title) {
        builder.setTitle(colored(title, titleColor));
        return this;
    }

    public BaseMaterialDialogBuilder content(CharSequence content) {
        builder.setMessage(colored(content, contentColor));
        return this;
    }

    public BaseMaterialDialogBuilder iconRes(@DrawableRes int icon) {
        builder.setIcon(icon);
        return this;
    }

    public BaseMaterialDialogBuilder positiveText(@StringRes int text) {
        builder.setPositiveButton(text, null);
        return this;
    }

    public AlertDialog show() {
        return builder.show();
    }

    private static CharSequence colored(CharSequence text, int color) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
