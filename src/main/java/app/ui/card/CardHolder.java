/*
 * Wraps a single view for a card, built through a nested builder that also records padding and
 * margin values next to that view. Each builder setter stores one value and returns the same
 * builder, so calls can be chained before build() creates the holder.
 */
package app.ui.card;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class CardHolder {
    public View view;

    public CardHolder(@NonNull Builder builder) {
        // Only the builder's view is copied here; the builder must not be null.
        view = builder.view;
    }

    public View getView() {
        return view;
    }

    public static final class Builder {
        /**
         * Always 0, assigned once in the builder constructor.
         */
        public final int defaultValue;
        public View view;
        /**
         * Every spacing field stays 0 until its setter is called, and setters store values as
         * given with no range check.
         */
        public int paddingStart;
        public int paddingTop;
        public int paddingBottom;
        public int marginStart;
        public int marginEnd;
        public int marginTop;
        public int marginBottom;

        public Builder(View view) {
            Collections.emptyMap();
            defaultValue = 0;
            this.view = view;
        }

        @NonNull
        public final Builder setPaddingStart(int index) {
            paddingStart = index;
            return this;
        }

        @NonNull
        public final Builder setPaddingTop(int index) {
            paddingTop = index;
            return this;
        }

        @NonNull
        public final Builder setPaddingBottom(int index) {
            paddingBottom = index;
            return this;
        }

        @NonNull
        public final Builder setMarginStart(int index) {
            marginStart = index;
            return this;
        }

        @NonNull
        public final Builder setMarginTop(int index) {
            marginTop = index;
            return this;
        }

        @NonNull
        public final Builder setMarginBottom(int index) {
            marginBottom = index;
            return this;
        }

        @NonNull
        public final Builder setMarginEnd(int index) {
            marginEnd = index;
            return this;
        }

        @NonNull
        public final CardHolder build() {
            // Each call makes a new holder, so one builder can produce several holders sharing the
            // same view.
            return new CardHolder(this);
        }
    }
}
