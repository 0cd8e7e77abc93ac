/*
 * Serves section lists, URLs and ad rules for an edition from a two-level cache: a bundle held in
 * memory and a copy kept through PreferencesUtils under this class's name. getSectionData checks
 * the memory bundle first, then the stored one, and only then downloads sections through
 * EditionsDataRecover. A downloaded bundle lives ten minutes. If a download fails but an older
 * stored bundle exists, that bundle is reused and checked again after one minute. Only one bundle
 * is cached, so switching edition ids replaces it.
 */
package com.jalrevex.jalrevex.data.internal.edition;

import com.jalrevex.jalrevex.data.internal.editions.EditionException;
import com.jalrevex.jalrevex.data.utils.PreferencesUtils;
import com.jalrevex.jalrevex.domains.section.AdsSectionRules;

import f.f.a.m.Checks;

public class Sections {

    public static class SectionBundle {
        public SectionBundle(final long id, final SectionsData data, final String editionId) {
            this.id = id;
            this.data = data;
            this.editionId = editionId;
        }

        /**
         * A bundle is reused only for the edition it was fetched for.
         */
        private boolean compareEditionId(final String editionId) {
            return this.editionId.equals(editionId);
        }

        /**
         * timeExpiration starts at zero, so a bundle whose time was never set counts as expired.
         */
        private boolean isExpired() {
            return timeExpiration < System.currentTimeMillis();
        }

        public boolean isBundleValid(final String editionId) {
            return compareEditionId(editionId) && !isExpired();
        }

        public void setTimeExpiration(final long timeExpiration) {
            this.timeExpiration = timeExpiration;
        }

        private final SectionsData data;
        private long timeExpiration;
        private final long id;
        private final String editionId;
    }


    public Sections(final EditionsDataRecover dataRecover, final PreferencesUtils keeper) {
        this.dataRecover = dataRecover;
        this.keeper = keeper;
    }

    // 10 minutos.
    private final static long DEFAULT_MAX_TIME_MS = 600_000;
    // 1 minuto.
    private final static long WARNING_SHORT_TIME_MS = 60_000;


    /**
     * Stores an absolute deadline: at now = 1,000,000 ms with the ten-minute default, the deadline
     * becomes 1,600,000.
     */
    private static void updateBundleTime(final SectionBundle bundle, final long timeMs) {
        bundle.setTimeExpiration(System.currentTimeMillis() + timeMs);
    }

    /**
     * The stored copy is used as is when it matches the edition and is still fresh. Otherwise a
     * download is tried, and on success the new bundle gets ten minutes. On failure the stale
     * stored bundle, if there is one, gets one minute before it is checked again. Either way the
     * chosen bundle is written back to storage.
     */
    private SectionBundle getDiskSectionBundle(final String editionId) throws EditionException {
        SectionBundle bundle = recoverBundleFromDiskBackUp(keeper);
        // El caso de que sea nulo o no sea válido.
        if (bundle == null || !bundle.isBundleValid(editionId)) {
            long maxTimeMs = DEFAULT_MAX_TIME_MS;
            try {
                // 0 stands for no previous configuration when nothing was stored.
                long lastId = bundle != null ? bundle.id : 0;
                bundle = recoverBundleFromNet(editionId);
                // Notificar cambio en la clave.
                notifyConfigChange(lastId, bundle.id);
            } catch (EditionException exc) {
                // No esconder la excepción si el error no es recuperable.
                if (bundle == null) {
                    throw new EditionException("No way to recover section config.");
                }
                // Tener en cuenta los errores recuperables.
                maxTimeMs = WARNING_SHORT_TIME_MS;
            }
            updateBundleTime(bundle, maxTimeMs);
            // Guardar en caché.
            saveBundleToDiskBackUp(keeper, bundle);
        }
        return bundle;
    }

    /**
     * Synchronized on this so that concurrent callers wait for one refresh instead of downloading
     * in parallel and overwriting currentSection.
     */
    private SectionsData getSectionData(final String editionId) throws EditionException {
        synchronized (this) {
            Checks.check(editionId != null, "Null editionId value.");
            // A memory bundle for edition A is skipped for a call with edition B; that call goes
            // to storage and the network and replaces the cached bundle.
            if (this.currentSection == null || !this.currentSection.isBundleValid(editionId)) {
                this.currentSection = getDiskSectionBundle(editionId);
            }
            return this.currentSection.data;
        }
    }

    // TODO Se debe hacer nada si hay un cambio en la configuración ?
    // ¿O con esto basta?
    private static void notifyConfigChange(long lastConfigId, long newConfigId) {
        if (lastConfigId < 0) {

        } else if (lastConfigId == 0) {

        } else if (lastConfigId != newConfigId) {

        } else {

        }
    }

    /**
     * The response timestamp becomes the bundle id that notifyConfigChange compares.
     */
    private SectionBundle recoverBundleFromNet(final String editionId) throws EditionException {
        SectionNet netBean = dataRecover.recoverSections(editionId);
        SectionsData data = new SectionsData(netBean.sections);
        return new SectionBundle(netBean.ts, data, editionId);
    }

    private static SectionBundle recoverBundleFromDiskBackUp(final PreferencesUtils keeper) {
        return keeper.getPreferences(DATA_KEEPER_KEY, SectionBundle.class);
    }

    private static void saveBundleToDiskBackUp(final PreferencesUtils keeper, final SectionBundle bundle) {
        keeper.setPreferences(DATA_KEEPER_KEY, bundle);
    }

    private final static String DATA_KEEPER_KEY = Sections.class.getName();
    private final PreferencesUtils keeper;
    private final EditionsDataRecover dataRecover;

    private SectionBundle currentSection;

    /**
     * sectionId is the id of a single section or tab entry as indexed by SectionsData. An unknown
     * id yields null from the lookup, and a known id without ad settings yields all-zero rules.
     */
    public AdsSectionRules getAdsSectionRules(final String editionId, final int sectionId) throws EditionException {
        AdsSectionRules rules = getSectionData(editionId).getAdsSectionRules(sectionId);
        Checks.check(rules != null, String.format("No valid sectionId=%d to editionId = %s", sectionId, editionId));
        return rules;
    }

    public String getSectionUrl(final String editionId, final int sectionId) throws EditionException {
        String sectionUrl = getSectionData(editionId).getUrlSection(sectionId);
        Checks.check(sectionUrl != null, String.format("No valid sectionId=%d to editionId = %s", sectionId, editionId));
        return sectionUrl;
    }

    // Recuperar todos los datos la primera vez y cogerlos de caché las siguientes vez, mientras que aún no expire el tiempo.
    public SectionNet.SectionNetGroup[] getSections(final String editionId) throws EditionException {
        return getSectionData(editionId).getSectionsNetGroups();
    }
}
