package com.google.firebase.icing;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int allowShortcuts = 2130968629;
        public static final int contentProviderUri = 2130968896;
        public static final int corpusId = 2130968912;
        public static final int corpusVersion = 2130968913;
        public static final int defaultIntentAction = 2130968959;
        public static final int defaultIntentActivity = 2130968960;
        public static final int defaultIntentData = 2130968961;
        public static final int documentMaxAgeSecs = 2130968987;
        public static final int featureType = 2130969071;
        public static final int indexPrefixes = 2130969166;
        public static final int inputEnabled = 2130969174;
        public static final int noIndex = 2130969444;
        public static final int paramName = 2130969473;
        public static final int paramValue = 2130969474;
        public static final int perAccountTemplate = 2130969482;
        public static final int schemaOrgProperty = 2130969569;
        public static final int schemaOrgType = 2130969570;
        public static final int searchEnabled = 2130969576;
        public static final int searchLabel = 2130969579;
        public static final int sectionContent = 2130969583;
        public static final int sectionFormat = 2130969584;
        public static final int sectionId = 2130969585;
        public static final int sectionType = 2130969586;
        public static final int sectionWeight = 2130969587;
        public static final int semanticallySearchable = 2130969596;
        public static final int settingsDescription = 2130969598;
        public static final int sourceClass = 2130969627;
        public static final int subsectionSeparator = 2130969679;
        public static final int toAddressesSection = 2130969836;
        public static final int trimmable = 2130969867;
        public static final int userInputSection = 2130969890;
        public static final int userInputTag = 2130969891;
        public static final int userInputValue = 2130969892;

        private attr() {
        }
    }
    public static final class id {
        public static final int contact = 2131362103;
        public static final int date = 2131362136;
        public static final int demote_common_words = 2131362145;
        public static final int demote_rfc822_hostnames = 2131362146;
        public static final int email = 2131362237;
        public static final int html = 2131362321;
        public static final int icon_uri = 2131362326;
        public static final int index_entity_types = 2131362360;
        public static final int instant_message = 2131362370;
        public static final int intent_action = 2131362371;
        public static final int intent_activity = 2131362372;
        public static final int intent_data = 2131362373;
        public static final int intent_data_id = 2131362374;
        public static final int intent_extra_data = 2131362375;
        public static final int large_icon_uri = 2131362391;
        public static final int match_global_nicknames = 2131362443;
        public static final int omnibox_title_section = 2131362545;
        public static final int omnibox_url_section = 2131362546;
        public static final int plain = 2131362570;
        public static final int rfc822 = 2131362697;
        public static final int text1 = 2131362830;
        public static final int text2 = 2131362831;
        public static final int thing_proto = 2131362863;
        public static final int url = 2131362901;

        private id() {
        }
    }
    public static final class styleable {
        public static final int[] AppDataSearch = new int[0];
        public static final int[] Corpus = {2130968896, 2130968912, 2130968913, 2130968987, 2130969482, 2130969570,
                2130969596, 2130969867};
        public static final int Corpus_contentProviderUri = 0;
        public static final int Corpus_corpusId = 1;
        public static final int Corpus_corpusVersion = 2;
        public static final int Corpus_documentMaxAgeSecs = 3;
        public static final int Corpus_perAccountTemplate = 4;
        public static final int Corpus_schemaOrgType = 5;
        public static final int Corpus_semanticallySearchable = 6;
        public static final int Corpus_trimmable = 7;
        public static final int[] FeatureParam = {2130969473, 2130969474};
        public static final int FeatureParam_paramName = 0;
        public static final int FeatureParam_paramValue = 1;
        public static final int[] GlobalSearch = {2130968959, 2130968960, 2130968961, 2130969576, 2130969579,
                2130969598};
        public static final int GlobalSearchCorpus_allowShortcuts = 0;
        public static final int[] GlobalSearchCorpus = {2130968629};
        public static final int GlobalSearchSection_sectionContent = 0;
        public static final int GlobalSearchSection_sectionType = 1;
        public static final int[] GlobalSearchSection = {2130969583, 2130969586};
        public static final int GlobalSearch_defaultIntentAction = 0;
        public static final int GlobalSearch_defaultIntentActivity = 1;
        public static final int GlobalSearch_defaultIntentData = 2;
        public static final int GlobalSearch_searchEnabled = 3;
        public static final int GlobalSearch_searchLabel = 4;
        public static final int GlobalSearch_settingsDescription = 5;
        public static final int IMECorpus_inputEnabled = 0;
        public static final int IMECorpus_sourceClass = 1;
        public static final int IMECorpus_toAddressesSection = 2;
        public static final int IMECorpus_userInputSection = 3;
        public static final int IMECorpus_userInputTag = 4;
        public static final int IMECorpus_userInputValue = 5;
        public static final int[] IMECorpus = {2130969174, 2130969627, 2130969836, 2130969890, 2130969891, 2130969892};
        public static final int Section_indexPrefixes = 0;
        public static final int Section_noIndex = 1;
        public static final int Section_schemaOrgProperty = 2;
        public static final int Section_sectionFormat = 3;
        public static final int Section_sectionId = 4;
        public static final int Section_sectionWeight = 5;
        public static final int Section_subsectionSeparator = 6;
        public static final int[] Section = {2130969166, 2130969444, 2130969569, 2130969584, 2130969585, 2130969587,
                2130969679};
        public static final int SectionFeature_featureType = 0;
        public static final int[] SectionFeature = {2130969071};

        private styleable() {
        }
    }

}
