package ads.core;
public class AdManager {}
