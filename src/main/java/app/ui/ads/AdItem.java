package app.ui.ads;

/** The ad an ad card shows (its loaded ad data); the ad parts' ad records are of this type. */
public interface AdItem {
}
