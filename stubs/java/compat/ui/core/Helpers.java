// Stand-in for the compat library's view and collection helpers.
package compat.ui.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.Collection;
import java.util.List;

public class Helpers {
    public static class Util {
        public static void setText(TextView view, CharSequence text) {
            view.setText(text);
        }

        public static void setText(TextView view, CharSequence text, String fallback) {
            view.setText(TextUtils.isEmpty(text) ? fallback : text);
        }

        public static View inflate(ViewGroup parent, int res) {
            return LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
        }

        public static int sizeOf(List list) {
            return list == null ? 0 : list.size();
        }

        public static boolean isEmpty(int[] array) {
            return array == null || array.length == 0;
        }

        public static boolean isEmpty(Collection collection) {
            return collection == null || collection.isEmpty();
        }

        /** Joins array[start..end), leaving out elements equal to skip. */
        public static String join(int[] array, String separator, int start, int end, int skip) {
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (array[i] != skip) {
                    sb.append(sb.length() > 0 ? separator : "").append(array[i]);
                }
            }
            return sb.toString();
        }

        public static String toArrayString(List list) {
            return "[" + TextUtils.join(",", list) + "]";
        }

        public static int dpToPx(Context context, float dp) {
            return Math.round(dp * context.getResources().getDisplayMetrics().density);
        }

        public static void hideKeyboard(View view) {
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

        public static void setLightStatusBar(Window window, boolean light) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
