package com.adsdk.core.task;

/** One item of an ad that a card binds (BaseAdCard.ooOOO) or reports as changed (ItemCallback). */
public interface Item {
}
