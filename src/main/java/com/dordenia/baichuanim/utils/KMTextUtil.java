/*
 * Formats money amounts with grouping separators and fixed decimals, and builds text in which each
 * appended piece carries its own foreground color.
 */
package com.dordenia.baichuanim.utils;

import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class KMTextUtil {

	public static String priceFormat(double price) {
		// This uses the default locale, so separators can change between devices. For example,
		// 1234.5 becomes "1,234.50" under a US locale.
		return String.format("%,.2f", price);
	}

    public static String priceFormat(float price) {
        return String.format("%,.2f", price);
    }
    public static String priceFormat_3(float price) {
        return String.format("%,.3f", price);
    }

    public static class SpannableBuilder {
        private SpannableStringBuilder builder;

        public SpannableBuilder() {
            this.builder = new SpannableStringBuilder();
        }

        public SpannableBuilder appendColorText(String append, @ColorInt int color) {
            SpannableString spannableString = new SpannableString(append);
            // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start takes this color and
            // text at its end does not, so the next appended piece keeps only its own color.
            spannableString.setSpan(new ForegroundColorSpan(color), 0, append.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            return this;
        }

        public SpannableStringBuilder build() {
            // Returns the builder itself rather than a copy, so later appendColorText calls still
            // change the returned text.
            return builder;
        }
    }
}
