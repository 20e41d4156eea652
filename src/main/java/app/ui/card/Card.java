package app.ui.card;

import app.ui.ads.AdItem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public class Card extends ActionListener {

    public Card(Context context, AdItem item) {
        super(context, item);

    }

    /**
     * Sets a view for this {@code Card}.
     * @param view View which is set for this {@code Card}.
     */
    public void setView(View view) {
        this.view = view;
    }

    /**
     * Gets a view from this {@code Card}.
     * @return View which is set for this {@code Card}.
     */
    @Override
    public View getView() {
        return view;
    }

    /**
     * Gets an ad holder from this {@code Card}.
     * @return Ad holder from this {@code Card}.
     */
    public AdListener getHolder() {
        return holder;
    }

    /**
     * Sets a label for this {@code Card}.
     * @param label Label to be set for this {@code Card}.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Sets a {@code url} for this {@code Card}.
     * @param url Url to be set for this {@code Card}.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets a tag for this {@code Card}.
     * @param tag Tag to be set for this {@code Card}.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Sets a {@code text} for this {@code Card}.
     * @param text Text to be set for this {@code Card}.
     */
    public void setText2(String text) {
        this.text = text;
    }

    /**
     * Gets text from this {@code Card}.
     * @return Text from this {@code Card}.
     */
    @Override
    public String getText() {
        return text;
    }

    /**
     * Sets a {@code listener} for this {@code Card}.
     * @param listener Listener which will respond to {@code Card} object events.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Sets a {@code caption} for this {@code Card}.
     * @param caption Caption to be set for this {@code Card}.
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Gets a caption from this {@code Card}.
     * @return Caption from this {@code Card}.
     */
    @Override
    public String getCaption() {
        return caption;
    }

    /**
     * Gets a tag from this {@code Card}.
     * @return Tag from this {@code Card}.
     */
    public Object getTag() {
        return tag;
    }

    /**
     * Gets an url from this {@code Card}.
     * @return Url from this {@code Card}.
     */
    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Adds items to this {@code Card}.
     * @param items List of {@code items} which are added to this {@link Card}
     */
    public void addItems(List<String> items) {
        this.items.addAll(items);
    }

    /**
     * Gets an ad config from this {@code Card}.
     * @return Ad config from this {@code Card}.
     */
    public AdItem getConfig() {
        return item;
    }

    /**
     * Sets a description for this {@code Card}.
     * @param description Description to be set for this {@code Card}.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets a action handler for this {@code Card}.
     * @param actionHandler to be set for this {@code Card}.
     */
    public void setActionHandler(ActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    /**
     * Sets an image for this {@code Card}.
     * @param bitmap Image which will be set for this {@code Card}.
     */
    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
    }
}
