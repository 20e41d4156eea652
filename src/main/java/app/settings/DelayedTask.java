/*
 * Posted by UpdatePrompt after 2000 ms when showNow is false; passes the prompt's four fields to
 * UpgradeDialog.showDelayed.
 */
package app.settings;

public class DelayedTask implements Runnable {
    public final UpdatePrompt prompt;

    public DelayedTask(UpdatePrompt prompt) {
        this.prompt = prompt;
    }

    public void run() {
        UpgradeDialog.showDelayed(this.prompt.upgradeDialog, this.prompt.activity, this.prompt.settings, this.prompt.showNow);
    }
}
