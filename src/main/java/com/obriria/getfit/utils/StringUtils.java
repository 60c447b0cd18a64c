/*
 * String helpers that turn escaped text into real line breaks, prettify underscore names, apply
 * Avenir typeface spans to the tail of a text, and fill CSS placeholders inside an HTML template.
 * The span helpers load a font resource and fall back to the plain input when it cannot be loaded.
 * The HTML helper substitutes a caller style and font-face CSS built from a string resource.
 */
package com.obriria.getfit.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import androidx.core.content.res.ResourcesCompat;

import com.obriria.getfit.R;

public class StringUtils {

    private static final String cssFontsPlaceholder = "/*--fonts--*/";
    private static final String cssStylePlaceholder = "/*--styles--*/";


    public static String replaceAllSlashNWithReal(String string) {

        // Each backslash and the character after it become one newline, so a literal backslash-n
        // turns into a line break; a trailing lone backslash is replaced too, since
        // StringBuilder.replace clamps the end index.
        StringBuilder sb = new StringBuilder(string);
        String with = "\n";
        for (int i = 0; i < sb.length(); i++) {
            if (sb.charAt(i) == '\\') {
                sb.replace(i, i + 2, with);
            }
        }

        return sb.toString();
    }

    public static String replaceAllUnderscoresAndCapitalizeFirstLetters(String string){
        // For example "push_up" becomes "Push Up ": each word is capitalized and every word,
        // including the last, is followed by a space.
        String[] split = replaceAllUnderscores(string).split(" ");
        StringBuilder sb = new StringBuilder();
        for (String s : split) {
            String uppCase = s.substring(0, 1).toUpperCase() + s.substring(1);
            sb.append(uppCase)
                    .append(" ");
        }
        return sb.toString();
    }

    public static String replaceAllUnderscores(String string) {
        // replaceAll takes a regex, but underscore has no special meaning there, so it matches
        // literally.
        return string.replaceAll("_", " ");
    }

    public static CharSequence makeAvenirDemiBold(String currentText, Context context, int start) {
        CharSequence styledSequence;
        SpannableStringBuilder builder = new SpannableStringBuilder(currentText);
        Typeface face = ResourcesCompat.getFont(context, R.font.avenir_next_cyr_demi);

        // When ResourcesCompat gives a null typeface, the original unstyled text is returned
        // instead of a builder.
        if (face == null)
            return currentText;

        AvenirDemiTextSpan avenirNextTextSpan = new AvenirDemiTextSpan("", face);

        // The span runs from start to the end of the text; start must lie within 0..length or
        // setSpan throws.
        builder.setSpan(avenirNextTextSpan, start, currentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledSequence = builder;
        return styledSequence;
    }

    public static CharSequence makeAvenirBold(String currentText, Context context, int start) {
        CharSequence styledSequence;
        SpannableStringBuilder builder = new SpannableStringBuilder(currentText);
        Typeface face = ResourcesCompat.getFont(context, R.font.avenir_next_cyr_bold);

        if (face == null)
            return currentText;

        AvenirBoldTextSpan avenirNextTextSpan = new AvenirBoldTextSpan("", face);

        builder.setSpan(avenirNextTextSpan, start, currentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledSequence = builder;
        return styledSequence;
    }

    public static CharSequence makeAvenirRegular(CharSequence currentText, Context context, int start) {
        CharSequence styledSequence;
        SpannableStringBuilder builder = new SpannableStringBuilder(currentText);
        Typeface face = ResourcesCompat.getFont(context, R.font.avenir_next_cyr_regular);

        if (face == null)
            return currentText;

        AvenirRegularTextSpan avenirNextTextSpan = new AvenirRegularTextSpan("", face);

        builder.setSpan(avenirNextTextSpan, start, currentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledSequence = builder;
        return styledSequence;
    }


    public static boolean notNullOrEmpty(String text){
        return text != null && !text.isEmpty();
    }

    public static String insertHtmlStyleWithFontFaces(Context context, String html, String style){
        StringBuilder sb = new StringBuilder(html);

        // insert styles placeholder

        int start1 = sb.indexOf(cssStylePlaceholder);
        // Only the first occurrence of each placeholder is replaced, and the template is left
        // unchanged when a placeholder is absent.
        int end1 = sb.indexOf( cssStylePlaceholder) + cssStylePlaceholder.length();

        if (start1 != -1) {
            sb.delete(start1, end1);
            sb.insert(start1, style);
        }


        // insert font face placeholder

        int start2 = sb.indexOf(cssFontsPlaceholder);
        int end2 = sb.indexOf( cssFontsPlaceholder) + cssFontsPlaceholder.length();

        if (start2 != -1) {
            sb.delete(start2, end2);
            sb.insert(start2, createFontFaceFromPlaceHolder(context));
        }

        return sb.toString();
    }

    public static String createFontFaceFromPlaceHolder(Context context){

        // The string resource is formatted with four family-name and font-file pairs in the order
        // regular, demi bold, bold, medium, so its format arguments must follow that order.
        String fontFacePlaceholder = context.getString(R.string.font_face_placeholder,
                "Avenir Next Regular", "avenir_next_cyr_regular.ttf",
                "Avenir Next Demi Bold", "avenir_next_cyr_demi.ttf",
                "Avenir Next Bold", "avenir_next_cyr_bold.ttf",
                "Avenir Next Medium", "avenir_next_cyr_medium.ttf");


        StringBuilder sb = new StringBuilder();
        sb.insert(0, fontFacePlaceholder);

        return sb.toString();
    }
}
