package app.core.service;

import app.sdk.config.PayProviderImpl;

/** The pay agent module (PayProviderImpl) as the module table (com.seltalor.ModuleRegistry) names it. */
public class AdCallback extends PayProviderImpl {
}
