/*
 * Turns substrings of a TextView's text into clickable links. setTextWithLinks turns
 * text-and-listener pairs into builders with the app's link color. applyBuilders builds TextLink
 * values from those builders, and applySpans finds each link text and attaches a ClickableSpan to
 * it. Each entry point falls back to plain setText when its inputs are missing or empty, so the
 * view still shows the text without links.
 */
package app.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.util.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TextLinks {

    /**
     * 对文本或所给文本建立的链接实例应用到给出的文本控件上
     */
    public static void setTextWithLinks(TextView textView, String originText, List<LinkItem> linkItems, Context context) {
        // With a null view nothing is set; with a null originText the view is given null text.
        if (textView == null || originText == null || linkItems == null || linkItems.isEmpty() || context == null) {
            if (textView != null)
                textView.setText(originText);
            return;
        }

        List<TextLink.TextLinkBuilder> builders = new ArrayList<>();
        for (LinkItem linkItem : linkItems) {
            // The builder constructor throws NullPointerException if an item's text or listener is
            // null, so every LinkItem needs both.
            builders.add(new TextLink.TextLinkBuilder(context, linkItem.text, linkItem.listener)
                    .setColor(ContextCompat.getColor(context, R.color.text_link))
                    .setFlag(Typeface.NORMAL)
                    .setUnderline(false));
        }

        // A highlight color of 0 equals Color.TRANSPARENT, so tapping a link paints no highlight
        // background.
        applyBuilders(textView, originText, builders, 0);
    }

    /**
     * 建立文本链接
     */
    public static class TextLink {

        /**
         * 要查找的链接文本
         */
        public String text = "";
        /**
         * 点击所执行的回调
         */
        public View.OnClickListener listener = null;
        /**
         * 链接文本的颜色
         */
        public int color = 0;
        /**
         * 链接文本的Flag，默认：NORMAL
         */
        public int flag = 0;
        /**
         * 链接文本是否带下划线，默认：false
         */
        public boolean underline = false;

        /**
         * Collects link settings, with defaults of the parsed blue color, flag 0 and no underline.
         * The setters return the builder so calls can chain, and build copies the current values
         * into a new TextLink.
         */
        public static class TextLinkBuilder {
            public Context context;
            public String text;
            public View.OnClickListener listener;
            public int color = Color.parseColor("#2196F3");
            public int flag = 0;
            public boolean underline = false;

            public TextLinkBuilder(Context context, String text, View.OnClickListener listener) {
                this.context = context;
                this.text = Objects.requireNonNull(text, "textToFind cannot be null");
                this.listener = Objects.requireNonNull(listener, "onClickListener cannot be null");
            }

            public static Context getContext(TextLinkBuilder builder) {
                return builder.context;
            }

            public TextLink build() {
                return new TextLink(text, listener, color, flag, underline);
            }

            /**
             * 设置文本颜色
             */
            public TextLinkBuilder setColor(int color) {
                this.color = color;
                return this;
            }

            /**
             * 设置Flag
             */
            public TextLinkBuilder setFlag(int flag) {
                this.flag = flag;
                return this;
            }

            /**
             * 设置文字是否带下划线
             */
            public TextLinkBuilder setUnderline(boolean underline) {
                this.underline = underline;
                return this;
            }
        }

        /**
         * 构造器
         */
        public TextLink(String text, View.OnClickListener listener, int color, int flag, boolean underline) {
            this.text = text;
            this.listener = listener;
            this.color = color;
            this.flag = flag;
            this.underline = underline;
        }

        /**
         * 构造器：默认蓝色、无下划线
         */
        public TextLink(String text, View.OnClickListener listener) {
            this(text, listener, Color.parseColor("#2196F3"), Typeface.NORMAL, false);
        }
    }

    public static class LinkItem {
        public final String text;
        public final View.OnClickListener listener;

        public LinkItem(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }

    /**
     * 给出字符串立即建立并应用
     */
    public static void setTextWithSpans(TextView textView, String originText, List<TextLink> textLinks) {
        applySpans(textView, originText, textLinks, Color.TRANSPARENT);
    }

    /**
     * 对文本或所给文本建立的链接实例应用到给出的文本控件上
     */
    public static void applySpans(TextView textView, String originText, List<TextLink> textLinks, int highlightColor) {
        if (textView == null || originText == null || textLinks == null || textLinks.isEmpty()) {
            if (textView != null)
                textView.setText(originText);
            return;
        }

        SpannableString spannableString = new SpannableString(originText);
        TextPaint basePaint = new TextPaint();
        // Without LinkMovementMethod the TextView would not forward touches to
        // ClickableSpan.onClick; the highlight color is what the view paints behind a link while
        // it is pressed.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(highlightColor);

        for (final TextLink textLink : textLinks) {
            // indexOf finds only the first occurrence, so link text that appears twice is linked
            // once, and text that is not present is skipped. For example, in "Read the Terms" the
            // link "Terms" starts at 9 and ends at 14, exclusive.
            int startIndex = originText.indexOf(textLink.text);

            if (startIndex == -1)
                continue;

            int endIndex = startIndex + textLink.text.length();
            // Values are copied into finals so the anonymous span can capture them; later edits to
            // the TextLink do not affect spans that are already set.
            final View.OnClickListener clickListener = textLink.listener;
            final int color = textLink.color;
            final boolean underline = textLink.underline;

            // EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
            // edge; spans for overlapping link texts are both kept.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (clickListener != null)
                        clickListener.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // The paint ends up as a copy of the TextView's own paint, so links keep its
                    // size and typeface, and only color and underline are overridden per link.
                    ds.set(basePaint);
                    TextPaint paint = textView.getPaint();
                    ds.reset();
                    ds.set(paint);
                    ds.setColor(color);
                    ds.setUnderlineText(underline);
                }
            }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Set after all spans are added, so the view receives the finished spannable in one call.
        textView.setText(spannableString);
    }

    /**
     * 对文本或所给文本建立的链接实例应用到给出的文本控件上
     */
    public static void applyBuilders(TextView textView, String originText, List<TextLink.TextLinkBuilder> builders, int highlightColor) {
        if (textView == null || originText == null || builders == null || builders.isEmpty()) {
            if (textView != null)
                textView.setText(originText);
            return;
        }

        // Builders become TextLinks in list order, which is also the order in which their spans
        // are applied.
        List<TextLink> textLinks = new ArrayList<>();
        for (final TextLink.TextLinkBuilder builder : builders) {
            TextLink.TextLinkBuilder.getContext(builder);
            textLinks.add(builder.build());
        }

        applySpans(textView, originText, textLinks, highlightColor);
    }

}
