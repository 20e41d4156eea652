/*
 * Checks an app's integration against a reference configuration: doTask reads an asset into an
 * AppManifest of expected components, entries, meta-data and resource names, and compares it with
 * the app's actual setup loaded by PluginParser into an AppConfigLoader. Each check method appends
 * a message to the shared problems list instead of failing at once, so one run can collect every
 * mismatch. doTask runs the checks in a fixed order, and reportIssues then always logs the
 * collected text and throws IllegalArgumentException when at least one problem was recorded. An
 * optional extra JSON asset is checked only when MiitHelper.isOutward() is true.
 */
package com.vivo.unionsdk.manifest;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.AppConfigLoader;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The problems list is never cleared, so messages pile up across repeated doTask calls on the same
 * instance.
 */
public class ConfigVerifier extends SafetyTask {
    private Context context;
    private ArrayList<String> problems = new ArrayList();

    public ConfigVerifier(Context context) {
        // The application context is kept, not the one passed in, so later asset, resource and
        // package lookups do not depend on the caller's lifetime.
        this.context = context.getApplicationContext();
    }

    // Logs the collected problems and throws if there are any.
    private void reportIssues() {
        // Each problem is followed by a separator string, so two problems yield two separated
        // chunks in one message.
        StringBuilder issues = new StringBuilder();
        Iterator it = this.problems.iterator();
        while (it.hasNext()) {
            issues.append(((String) it.next()) + XorDecoder.decodeXor(new byte[0], 183));
        }
        // With no problems a fixed placeholder text is logged instead of an empty body; it never
        // reaches the exception, which is only built when problems is non-empty.
        if (TextUtils.isEmpty(issues.toString())) {
            issues.append(StringDecoder.decodeString(new byte[0], 29));
        }
        String sb = StringDecoder.decodeString(new byte[0], 156) + issues.toString() + StringDecoder.decodeString(new byte[0], 222);
        LOG.i(XorDecoder.decodeXor(new byte[0], 13), sb);
        // This tests problems rather than issues, because issues holds the placeholder text when
        // nothing was found.
        if (!this.problems.isEmpty()) {
            throw new IllegalArgumentException(XorDecoder.decodeXor(new byte[0], 228) + issues.toString() + XorDecoder.decodeXor(new byte[0], 196));
        }
    }

    private void checkMetaData(AppManifest manifest, AppConfigLoader appConfigLoader) {
        ArrayList<MetaDataItem> metaDataItems = manifest.getMetaDataItems();
        Bundle bundle = appConfigLoader.getMetaData();
        // If the manifest expects no meta-data, nothing is checked, even when the app has no
        // meta-data bundle at all.
        if (!metaDataItems.isEmpty()) {
            String errMsg;
            // Without a bundle every expected item is reported by name, and the value checks below
            // are skipped.
            if (bundle == null) {
                Iterator it = metaDataItems.iterator();
                while (it.hasNext()) {
                    errMsg = XorDecoder.decodeXor(new byte[0], 147) + ((MetaDataItem) it.next()).getName();
                    this.problems.add(errMsg);
                }
                return;
            }
            Iterator it = metaDataItems.iterator();
            while (true) {
                if (it.hasNext()) {
                    MetaDataItem metaDataItem = (MetaDataItem) it.next();
                    String entryName = metaDataItem.getName();
                    String entryValue = metaDataItem.getValue();
                    // Bundle.getString yields null for a missing key or a non-string value, so
                    // both cases are reported with the first message.
                    String value = bundle.getString(entryName);
                    if (TextUtils.isEmpty(value)) {
                        errMsg = XorDecoder.decodeXor(new byte[0], 38) + entryName;
                        this.problems.add(errMsg);
                    } else if (!(TextUtils.isEmpty(entryValue) || entryValue.equals(value))) {
                        errMsg = StringDecoder.decodeString(new byte[0], 215) + entryName;
                        this.problems.add(errMsg);
                    }
                } else {
                    return;
                }
            }
        }
    }

    private void checkRequiredEntries(AppManifest manifest, AppConfigLoader appConfigLoader) {
        Map<String, ComponentEntry> appConfiged = appConfigLoader.getEntryMap();
        ArrayList<ComponentEntry> entries = manifest.getRequiredEntries();
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            ComponentEntry requiredEntry = (ComponentEntry) it.next();
            String entryName = requiredEntry.getName();
            // Lookup is by name only; any configured entry under that name passes, whatever its
            // other fields hold.
            ComponentEntry configedEntry = appConfiged.get(entryName);
            if (configedEntry == null) {
                this.problems.add(StringDecoder.decodeString(new byte[0], 192) + entryName);
            }
        }
    }

    private void checkConflictingEntries(AppManifest manifest, AppConfigLoader appConfigLoader) {
        Map<String, ComponentInfo> confilictMap = appConfigLoader.getConflictingComponentMap();
        ArrayList<ComponentInfo> conflicting = manifest.getConflictingComponents();
        Iterator it = conflicting.iterator();
        while (it.hasNext()) {
            ComponentInfo componentInfo = (ComponentInfo) it.next();
            String componentName = componentInfo.getName();
            // This is the reverse of the required check: finding the name in the loader's
            // conflicting-component map is what counts as a problem.
            ComponentInfo configedInfo = confilictMap.get(componentName);
            if (configedInfo != null) {
                this.problems.add(StringDecoder.decodeString(new byte[0], 147) + componentName);
            }
        }
    }

    private void checkForbiddenEntries(AppManifest manifest, AppConfigLoader appConfigLoader) {
        Map<String, ComponentEntry> forbiddenMap = appConfigLoader.getForbiddenEntryMap();
        ArrayList<ComponentEntry> forbiddens = manifest.getForbiddenEntries();
        Iterator it = forbiddens.iterator();
        while (it.hasNext()) {
            ComponentEntry forbiddenEntry = (ComponentEntry) it.next();
            String componentName = forbiddenEntry.getName();
            // As with conflicts, a forbidden entry is reported only when its name is present in
            // the loader's forbidden-entry map.
            ComponentEntry configedEntry = forbiddenMap.get(componentName);
            if (configedEntry != null) {
                this.problems.add(XorDecoder.decodeXor(new byte[0], 94) + componentName);
            }
        }
    }

    @Override
    public void doTask() {
        InputStream inputStream = null;

        try {
            try {
                // An open failure is logged and leaves inputStream null, which the next check
                // turns into a reported problem.
                inputStream = this.context.getAssets().open(StringDecoder.decodeString(new byte[0], 94));
            } catch (IOException e) {
                LOG.e(StringDecoder.decodeString(new byte[0], 161), XorDecoder.decodeXor(new byte[0], 123), e);
            }

            byte[] buffer;
            // With no reference asset nothing else can be compared, so this single problem is
            // reported and reportIssues throws.
            if (inputStream == null) {
                this.problems.add(XorDecoder.decodeXor(new byte[0], 114));
                this.reportIssues();
                return;
            }

            // The labeled block lets a successful read jump past the buffer = null line, while an
            // IOException falls through to it.
            label_68:
            {
                try {
                    buffer = readStream(inputStream);
                    break label_68;
                } catch (IOException e) {
                    LOG.e(XorDecoder.decodeXor(new byte[0], 201), XorDecoder.decodeXor(new byte[0], 229), e);
                }

                buffer = null;
            }

            // An unreadable stream is only logged; returning here skips reportIssues, so no
            // exception is thrown for this case.
            if (buffer == null) {
                LOG.e(XorDecoder.decodeXor(new byte[0], 246), StringDecoder.decodeString(new byte[0], 138));
                return;
            }

            // The manifest is parsed from the in-memory copy, so the asset stream is no longer
            // needed once readStream returns.
            ByteArrayInputStream is = new ByteArrayInputStream(buffer);
            AppManifest manifest = ManifestParser.parse(this.context, is);
            if (manifest == null) {
                this.problems.add(XorDecoder.decodeXor(new byte[0], 124));
                this.reportIssues();
                return;
            }

            AppConfigLoader appConfig = PluginParser.parsePluginPackage(this.context);
            if (appConfig == null) {
                this.problems.add(StringDecoder.decodeString(new byte[0], 58));
                this.reportIssues();
                return;
            }

            // The call order fixes the order of messages in the final report; every check only
            // appends, so none depends on another's result.
            this.checkComponents(manifest, appConfig);
            this.checkForbiddenEntries(manifest, appConfig);
            this.checkConflictingEntries(manifest, appConfig);
            this.checkRequiredEntries(manifest, appConfig);
            this.checkMetaData(manifest, appConfig);
            this.checkOutwardConfig();
            this.checkResources(manifest);
        } finally {
            // Runs on every exit path, including the early returns above, so the asset stream is
            // closed before the final reportIssues.
            FileUtils.closeQuietly(inputStream);
        }

        this.reportIssues();
    }

    private void checkComponents(AppManifest manifest, AppConfigLoader appConfigLoader) {
        ArrayList<ComponentInfo> appManifest = manifest.getComponents();
        ArrayList<ComponentInfo> forbiddens = manifest.getForbiddenComponents();
        Map<String, ComponentInfo> appConfiged = appConfigLoader.getComponentMap();

        String componentName;
        ComponentInfo componentInfo;
        ComponentInfo componentInfo2;
        // Each expected component must exist by name, have the same kind and carry matching intent
        // filters; only the first failing test adds a message.
        for(Iterator it = appManifest.iterator(); it.hasNext(); ) {
            componentInfo = (ComponentInfo)it.next();
            componentName = componentInfo.getName();
            componentInfo2 = appConfiged.get(componentName);
            if (componentInfo2 == null) {
                String errMsg = StringDecoder.decodeString(new byte[0], 153) + componentName;
                this.problems.add(errMsg);
            } else if (componentInfo.getKind() != componentInfo2.getKind()) {
                String errMsg = XorDecoder.decodeXor(new byte[0], 247) + componentName;
                this.problems.add(errMsg);
            } else {
                ArrayList<IntentFilter> declaredConfig = componentInfo.getIntentFilters();
                ArrayList<IntentFilter> configedFilter = componentInfo2.getIntentFilters();
                this.checkIntentFilters(declaredConfig, configedFilter, componentName);
            }
        }

        // Forbidden components are looked up in the regular component map, not in the
        // forbidden-entry map used by checkForbiddenEntries.
        Iterator it = forbiddens.iterator();

        while(it.hasNext()) {
            componentInfo = (ComponentInfo)it.next();
            componentName = componentInfo.getName();
            componentInfo2 = appConfiged.get(componentName);
            if (componentInfo2 != null) {
                String errMsg = XorDecoder.decodeXor(new byte[0], 191) + componentName;
                this.problems.add(errMsg);
            }
        }

    }

    private void checkOutwardConfig() {
        // When not outward, this check records nothing.
        if (MiitHelper.isOutward()) {
            InputStream manifest = null;

            try {
                label_17:
                {
                    try {
                        manifest = this.context.getAssets().open(XorDecoder.decodeXor(new byte[0], 81));
                        // AssetManager.open reports a missing asset by throwing IOException, so
                        // that case normally reaches the IOException handler below rather than
                        // this branch.
                        if (manifest == null) {
                            String errMsg = StringDecoder.decodeString(new byte[0], 89);
                            this.problems.add(errMsg);
                            break label_17;
                        }

                        BufferedReader reader = new BufferedReader(new InputStreamReader(manifest));
                        StringBuilder sb = new StringBuilder();

                        String line;
                        // readLine drops line terminators, so the lines are joined with no
                        // separator before JSON parsing.
                        while((line = reader.readLine()) != null) {
                            sb.append(line);
                        }

                        JSONObject jsonObject = new JSONObject(sb.toString());
                        // Three levels are read, each as a string and then re-parsed as a JSON
                        // object; a missing or empty value at any level leaves hasNoOutwardConfig
                        // true.
                        String maifestContentString = JsonParser.getString(jsonObject, XorDecoder.decodeXor(new byte[0], 84));
                        boolean hasNoOutwardConfig = true;
                        if (!TextUtils.isEmpty(maifestContentString)) {
                            JSONObject manuifestContent = new JSONObject(maifestContentString);
                            String applicationInfoString = JsonParser.getString(manuifestContent, XorDecoder.decodeXor(new byte[0], 137));
                            if (!TextUtils.isEmpty(applicationInfoString)) {
                                JSONObject applicationInfo = new JSONObject(applicationInfoString);
                                String textString = JsonParser.getString(applicationInfo, XorDecoder.decodeXor(new byte[0], 199));
                                // The configuration counts as present only when the innermost text
                                // is non-empty and differs from one fixed string.
                                if (!TextUtils.isEmpty(textString) && !textString.equals(XorDecoder.decodeXor(new byte[0], 80))) {
                                    hasNoOutwardConfig = false;
                                }
                            }
                        }

                        if (!hasNoOutwardConfig) {
                            break label_17;
                        }

                        String errMsg = StringDecoder.decodeString(new byte[0], 60);
                        this.problems.add(errMsg);
                    } catch (IOException e) {
                        // If the stream was opened, the failure happened while reading and is only
                        // logged; a problem is recorded only when open itself failed.
                        LOG.e(StringDecoder.decodeString(new byte[0], 116), XorDecoder.decodeXor(new byte[0], 31), e);
                        if (manifest != null) {
                            break label_17;
                        }

                        this.problems.add(XorDecoder.decodeXor(new byte[0], 152));
                    } catch (JSONException e) {
                        // Malformed JSON is only logged and adds no problem; the finally block
                        // still closes the stream.
                        LOG.e(StringDecoder.decodeString(new byte[0], 228), XorDecoder.decodeXor(new byte[0], 255), e);
                        if (manifest != null) {
                            break label_17;
                        }

                        return;
                    }
                }
            } finally {
                if (manifest != null) {
                    try {
                        manifest.close();
                    } catch (IOException ignored) {
                    }
                }

            }

        }
    }

    /**
     * Each left list starts as a copy of the other side: declaredConfigLeft holds the configured
     * filters, configedFilterLeft the declared ones, and matched filters are removed from both, so
     * anything left over means a mismatch.
     */
    private void checkIntentFilters(ArrayList<IntentFilter> declaredConfig, ArrayList<IntentFilter> configedFilter, String componentName) {
        ArrayList<IntentFilter> declaredConfigLeft = new ArrayList();
        ArrayList<IntentFilter> configedFilterLeft = new ArrayList();
        int declaredFilterSize = declaredConfig.size();
        int configedFilterSize = configedFilter.size();
        boolean meet;
        int i;
        // If only one side is empty, all of the other side's filters stay as leftovers; if both
        // are empty, no problem is added.
        if (declaredFilterSize == 0) {
            declaredConfigLeft.addAll(configedFilter);
        } else if (configedFilterSize == 0) {
            configedFilterLeft.addAll(declaredConfig);
        } else {
            configedFilterLeft.addAll(declaredConfig);
            declaredConfigLeft.addAll(configedFilter);

            for(i = 0; i < declaredFilterSize; ++i) {
                IntentFilter declaredFilter = declaredConfig.get(i);
                meet = false;

                // The inner loop stops at the first configured filter that covers the declared
                // one, so each declared filter removes at most one configured filter.
                for(int j = 0; j < configedFilterSize; ++j) {
                    IntentFilter configedFilterNow = configedFilter.get(j);
                    if (this.coversFilter(declaredFilter, configedFilterNow)) {
                        meet = true;
                    }

                    if (meet) {
                        // remove(Object) matches by equals, and the lists hold the same instances
                        // they were copied from, so this exact filter object is removed. A
                        // configured filter matched a second time is already gone, so with
                        // declared [A, A2] both covered by configured [B], both lists end empty
                        // and nothing is reported.
                        declaredConfigLeft.remove(configedFilterNow);
                        break;
                    }
                }

                if (meet) {
                    configedFilterLeft.remove(declaredFilter);
                }
            }
        }

        if (declaredConfigLeft.size() > 0 || configedFilterLeft.size() > 0) {
            String errMsg = StringDecoder.decodeString(new byte[0], 62) + componentName;
            this.problems.add(errMsg);
        }

    }

    private boolean coversFilter(IntentFilter declaredFilter, IntentFilter configedFilter) {
        // All five parts must match; the checks short-circuit at the first failure, and their
        // order does not change the result.
        if (!this.coversFilterPart(declaredFilter, configedFilter, 0)) {
            return false;
        } else if (!this.coversFilterPart(declaredFilter, configedFilter, 1)) {
            return false;
        } else if (!this.coversFilterPart(declaredFilter, configedFilter, 2)) {
            return false;
        } else if (!this.coversFilterPart(declaredFilter, configedFilter, 3)) {
            return false;
        } else {
            return this.coversFilterPart(declaredFilter, configedFilter, 4);
        }
    }

    // type: 0 actions, 1 categories, 2 data schemes, 3 data authorities, 4 data paths
    private boolean coversFilterPart(IntentFilter declaredFilter, IntentFilter configedFilter, int type) {
        int declaredTypeSize = 0;
        int  configedTypeSize = 0;
        if (type == 0) {
            declaredTypeSize = declaredFilter.countActions();
            configedTypeSize = configedFilter.countActions();
        } else if (type == 1) {
            declaredTypeSize = declaredFilter.countCategories();
            configedTypeSize = configedFilter.countCategories();
        } else if (type == 2) {
            declaredTypeSize = declaredFilter.countDataSchemes();
            configedTypeSize = configedFilter.countDataSchemes();
        } else if (type == 3) {
            declaredTypeSize = declaredFilter.countDataAuthorities();
            configedTypeSize = configedFilter.countDataAuthorities();
        } else if (type == 4) {
            declaredTypeSize = declaredFilter.countDataPaths();
            configedTypeSize = configedFilter.countDataPaths();
        }

        // Equal counts are required first, then each declared item must equal some configured
        // item. Duplicates are not paired off, so declared actions [a, a] and configured [a, b]
        // still pass.
        if (declaredTypeSize != configedTypeSize) {
            return false;
        } else {
            // A type outside 0 to 4 leaves both counts at 0, so the method returns true.
            for(int i = 0; i < declaredTypeSize; ++i) {
                boolean meet = false;

                for(int j = 0; j < configedTypeSize; ++j) {
                    String declaredTypeItem = null;
                    String configedTypeItem = null;
                    if (type == 0) {
                        declaredTypeItem = declaredFilter.getAction(i);
                        configedTypeItem = configedFilter.getAction(j);
                    } else if (type == 1) {
                        declaredTypeItem = declaredFilter.getCategory(i);
                        configedTypeItem = configedFilter.getCategory(j);
                    } else if (type == 2) {
                        declaredTypeItem = declaredFilter.getDataScheme(i);
                        configedTypeItem = configedFilter.getDataScheme(j);
                    } else if (type == 3) {
                        // Authorities are compared by host alone, so two filters that differ only
                        // in port still match here.
                        declaredTypeItem = declaredFilter.getDataAuthority(i).getHost();
                        configedTypeItem = configedFilter.getDataAuthority(j).getHost();
                    } else if (type == 4) {
                        // Paths are compared by their path string alone, so the pattern match type
                        // is not compared.
                        declaredTypeItem = declaredFilter.getDataPath(i).getPath();
                        configedTypeItem = configedFilter.getDataPath(j).getPath();
                    }

                    // The loop keeps scanning after a match; this changes nothing but the time
                    // taken, since meet is never reset inside it.
                    if (declaredTypeItem.equals(configedTypeItem)) {
                        meet = true;
                    }
                }

                if (!meet) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Reads in 4096-byte chunks until read returns -1, so the whole asset is held in memory; the
     * stream is left open for the caller to close.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];

        int len;
        while((len = inputStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }

        return outStream.toByteArray();
    }

    // Reports every listed name that resolves to an existing resource.
    private void checkResources(AppManifest manifest) {
        ArrayList<String> nameArrayA = manifest.getResourceNamesA();
        ArrayList<String> nameArrayB = manifest.getResourceNamesB();
        ArrayList<String> nameArrayC = manifest.getResourceNamesC();

        String name;
        Iterator it;
        int resId;
        String errMsg;
        it = nameArrayA.iterator();

        while(it.hasNext()) {
            name = (String)it.next();
            resId = this.context.getResources().getIdentifier(name, StringDecoder.decodeString(new byte[0], 48), this.context.getPackageName());
            // getIdentifier returns 0 when no resource of that name and type exists in the app's
            // package, so any positive id means the name exists and is reported.
            if (resId > 0) {
                errMsg = StringDecoder.decodeString(new byte[0], 187) + name;
                this.problems.add(errMsg);
            }
        }

        it = nameArrayB.iterator();

        while(it.hasNext()) {
            name = (String)it.next();
            // Same test for the second list, with its own resource type string and message prefix.
            resId = this.context.getResources().getIdentifier(name, XorDecoder.decodeXor(new byte[0], 106), this.context.getPackageName());
            if (resId > 0) {
                errMsg = XorDecoder.decodeXor(new byte[0], 70) + name;
                this.problems.add(errMsg);
            }
        }

        it = nameArrayC.iterator();

        while(it.hasNext()) {
            name = (String)it.next();
            // Same test for the third list, again with its own resource type string and message
            // prefix.
            resId = this.context.getResources().getIdentifier(name, StringDecoder.decodeString(new byte[0], 93), this.context.getPackageName());
            if (resId > 0) {
                errMsg = StringDecoder.decodeString(new byte[0], 83) + name;
                this.problems.add(errMsg);
            }
        }

    }
}
