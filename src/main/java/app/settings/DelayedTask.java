package app.settings;

public class DelayedTask implements Runnable {
    public final UpdatePrompt prompt;

    public DelayedTask(UpdatePrompt prompt) {
        this.prompt = prompt;
    }

    public void run() {
        UpdatePrompt updatePrompt = this.prompt;
        UpgradeDialog.showDelayed(this.prompt.upgradeDialog, this.prompt.activity, this.prompt.settings, updatePrompt.showNow);
    }
}
