/*
 * Holds the language identifiers used by the translation, OCR, speech, text-to-speech and
 * dictionary lists: String constants per language feed a set of public arrays. The arrays come in
 * pairs that must stay index-aligned. One array holds codes, and its partner holds Chinese display
 * names, voice names or locale tags, so entry i of one belongs to entry i of the other. Each
 * feature has its own list, so coverage and order differ between them, and any edit to one array
 * of a pair has to be mirrored in its partner. A camera directory path is also computed here from
 * external storage.
 */
package com.aldevik.translator.language;

import android.os.Environment;

public class LanguageTables
{

    //语种
    public static final String AR = "ar";
    public static final String CA = "ca";
    public static final String CS = "cs";
    public static final String DA = "da";
    public static final String DE = "de";
    public static final String EN = "en";
    public static final String ES = "es";
    public static final String FI = "fi";
    public static final String FR = "fr";
    public static final String HU = "hu";
    public static final String IT = "it";
    public static final String JA = "ja";
    public static final String KO = "ko";
    public static final String NL = "nl";
    public static final String NO = "no";
    /**
     * 'po' appears only in ttsLanguageCodes and dictionaryLanguageCodes, where it pairs with voice
     * 'eurpolishfemale' and tag 'pl-PL'. It has no display-name constant and is in none of the
     * translation lists.
     */
    public static final String PO = "po";
    public static final String PT = "pt";
    public static final String RU = "ru";
    public static final String SV = "sv";
    public static final String TR = "tr";
    /**
     * 'yue' is in the speech, TTS and dictionary lists but in neither translateSourceCodes nor
     * translateTargetCodes.
     */
    public static final String YUE = "yue";
    public static final String ZH_CHS = "zh_chs";
    public static final String ZH_CHT = "zh_cht";
    public static final String TH = "th";
    public static final String BG = "bg";
    public static final String ET = "et";
    public static final String EL = "el";
    public static final String HE = "he";
    public static final String HI = "hi";
    public static final String ID = "id";
    public static final String LV = "lv";
    public static final String LT = "lt";
    public static final String MS = "ms";
    public static final String MT = "mt";
    public static final String FA = "fa";
    public static final String RO = "ro";
    public static final String SK = "sk";
    public static final String SL = "sl";
    public static final String UK = "uk";
    public static final String VI = "vi";
    public static final String CY = "cy";
    /**
     * 'tlh' is only a translation target. translateTargetCodes inserts it at index 25, right after
     * 'id', so target[i] equals translateSourceCodes[i+1] for i up to 24, and target[i] equals
     * translateSourceCodes[i] from index 26 ('lv') onward.
     */
    public static final String TLH = "tlh";
    /**
     * 'auto' sits only at index 0 of translateSourceCodes, paired with TRANSLATE_AUTO in
     * translateSourceNames; the target lists have no auto entry.
     */
    public static final String AUTO = "auto";

    /**
     * Chinese display names. translateSourceNames, translateTargetNames, speechSourceNames and
     * recognitionLanguageNames list them in the same order as their code arrays. For example,
     * translateSourceCodes[1] 'zh_chs' pairs with translateSourceNames[1], ZH_CHS1.
     */
    public static final String AR1 = "阿拉伯语";
    public static final String CA1 = "加泰罗尼亚语";
    public static final String CS1 = "捷克语";
    public static final String DA1 = "丹麦语";
    public static final String DE1 = "德语";
    public static final String EN1 = "英语";
    public static final String ES1 = "西班牙语";
    public static final String FI1 = "芬兰语";
    public static final String FR1 = "法语";
    public static final String HU1 = "匈牙利语";
    public static final String IT1 = "意大利语";
    public static final String JA1 = "日语";
    public static final String KO1 = "韩语";
    public static final String NL1 = "荷兰语";
    public static final String NO1 = "挪威语";
    public static final String PT1 = "葡萄牙语";
    public static final String RU1 = "俄语";
    public static final String SV1 = "瑞典语";
    public static final String TR1 = "土耳其语";
    public static final String YUE1 = "粤语";
    public static final String ZH_CHS1 = "简体中文";
    public static final String ZH_CHT1 = "繁体中文";
    public static final String TH1 = "泰语";
    public static final String BG1 = "保加利亚语";
    public static final String ET1 = "爱沙尼亚语";
    public static final String EL1 = "希腊语";
    public static final String HE1 = "希伯来语";
    public static final String HI1 = "印地语";
    public static final String ID1 = "印尼语";
    public static final String LV1 = "拉脱维亚语";
    public static final String LT1 = "立陶宛语";
    public static final String MS1 = "马来语";
    public static final String MT1 = "马耳他语";
    public static final String FA1 = "波斯语";
    public static final String RO1 = "罗马尼亚语";
    public static final String SK1 = "斯洛伐克语";
    public static final String SL1 = "斯洛文尼亚语";
    public static final String UK1 = "乌克兰语";
    public static final String VI1 = "越南语";
    public static final String CY1 = "威尔士语";
    public static final String TLH1 = "克林贡语";
    public static final String TRANSLATE_AUTO = "自动识别";


    //ocr语种
    public static final String AR_OCR = "ara";
    /**
     * ocrLanguageCodes follows translateSourceCodes without its leading 'auto'. So
     * ocrLanguageCodes[0] 'chi_sim' lines up with translateSourceCodes[1] 'zh_chs', and in general
     * ocrLanguageCodes[i] matches translateSourceCodes[i+1] up to 'cym' at index 38.
     */
    public static final String ES_OCR = "spa";
    public static final String ELL_OCR = "ell";
    public static final String CY_OCR = "cym";
    public static final String ZH_CHS_OCR = "chi_sim";
    public static final String CA_OCR = "cat";
    public static final String PT_OCR = "por";
    public static final String BG_OCR = "bul";
    public static final String DE_OCR = "deu";
    public static final String FA_OCR = "fas";
    public static final String HE_OCR = "heb";
    public static final String CS_OCR = "ces";
    public static final String EN_OCR = "eng";
    public static final String SK_OCR = "slk";
    public static final String TH_OCR = "tha";
    public static final String RU_OCR = "rus";
    public static final String FR_OCR = "fra";
    public static final String MS_OCR = "mal";
    public static final String VI_OCR = "vie";
    public static final String UK_OCR = "ukr";
    public static final String LIT_OCR = "lit";
    public static final String NO_OCR = "nor";
    public static final String FI_OCR = "fin";
    public static final String RO_OCR = "ron";
    public static final String SL_OCR = "slv";
    public static final String TR_OCR = "tur";
    public static final String LV_OCR = "lav";
    public static final String KO_OCR = "kor";
    public static final String MT_OCR = "mlt";
    public static final String DA_OCR = "dan";
    public static final String HI_OCR = "hin";
    public static final String NL_OCR = "nld";
    public static final String JA_OCR = "jpn";
    public static final String IT_OCR = "ita";
    public static final String HU_OCR = "hun";
    public static final String ZH_CHT_OCR = "chi_tra";
    public static final String ET_OCR = "est";
    public static final String SV_OCR = "swe";
    public static final String ID_OCR = "ind";
    /**
     * 'urd' is the last ocrLanguageCodes entry, at index 39, and has no two-letter code constant
     * in this class.
     */
    public static final String UR_OCR = "urd";

    /**
     * Voice names for speech synthesis. ttsVoiceNames follows ttsLanguageCodes position for
     * position, 23 entries each. For example, index 20 'yue' pairs with 'hkchinesefemale'.
     */
    public static final String AR_NAME = "arabicmale";
    public static final String CA_NAME = "eurcatalanfemale";
    public static final String CS_NAME = "eurczechfemale";
    public static final String DA_NAME = "eurdanishfemale";
    public static final String DE_NAME = "eurgermanfemale";
    public static final String EN_NAME = "usenglishfemale";
    public static final String ES_NAME = "eurspanishfemale";
    public static final String FI_NAME = "eurfinnishfemale";
    public static final String FR_NAME = "eurfrenchfemale";
    public static final String HU_NAME = "huhungarianfemale";
    public static final String IT_NAME = "euritalianfemale";
    public static final String JA_NAME = "jpjapanesefemale";
    public static final String KO_NAME = "krkoreanfemale";
    public static final String NL_NAME = "eurdutchfemale";
    public static final String NO_NAME = "eurnorwegianfemale";
    public static final String PO_NAME = "eurpolishfemale";
    public static final String PT_NAME = "eurportuguesefemale";
    public static final String RU_NAME = "rurussianfemale";
    public static final String SV_NAME = "swswedishfemale";
    public static final String TR_NAME = "eurturkishfemale";
    public static final String YUE_NAME = "hkchinesefemale";
    public static final String ZH_CHS_NAME = "chchinesefemale";
    public static final String ZH_CHT_NAME = "twchinesefemale";

    /**
     * Language-region tags. localeTags matches dictionaryLanguageCodes position for position
     * across 18 entries, and several codes map to a tag with a different language part: 'no' to
     * 'nb-NO', 'po' to 'pl-PL' and 'yue' to 'zh-HK'.
     */
    public static final String CA_TAG = "ca-ES";
    public static final String DA_TAG = "da-DK";
    public static final String EN_TAG = "en-US";
    public static final String ES_TAG = "es-ES";
    public static final String FI_TAG = "fi-FI";
    /**
     * French is paired with the Canada region in localeTags.
     */
    public static final String FR_TAG = "fr-CA";
    public static final String IT_TAG = "it-IT";
    public static final String JA_TAG = "ja-JP";
    public static final String KO_TAG = "ko-KR";
    public static final String NO_TAG = "nb-NO";
    public static final String PO_TAG = "pl-PL";
    public static final String NL_TAG = "nl-NL";
    public static final String PT_TAG = "pt-PT";
    public static final String RU_TAG = "ru-RU";
    public static final String SV_TAG = "sv-SE";
    public static final String ZH_CHS_TAG = "zh-CN";
    /**
     * There is no matching code constant named ZH_HK; this tag is reached through 'yue' at index
     * 16 of the dictionary and locale pair.
     */
    public static final String ZH_HK_TAG = "zh-HK";
    public static final String ZH_CHT_TAG = "zh-TW";


    //source语言chs，en，fr等
    public static final String[] translateSourceCodes = new String[]{AUTO, ZH_CHS, EN, FR, DE, KO, JA, RU, ES, TH, AR, PT, IT, BG,
            CA, ZH_CHT, CS, DA, NL, ET, FI, EL, HE, HI, HU, ID, LV, LT, MS, MT, NO, FA, RO, SK, SL, SV, TR, UK, VI, CY};
    //source语言名称
    public static final String[] translateSourceNames = new String[]{TRANSLATE_AUTO, ZH_CHS1, EN1, FR1, DE1, KO1, JA1, RU1, ES1,
            TH1, AR1, PT1, IT1, BG1, CA1, ZH_CHT1, CS1, DA1, NL1, ET1, FI1, EL1, HE1, HI1, HU1, ID1, LV1, LT1, MS1, MT1, NO1,
            FA1, RO1, SK1, SL1, SV1, TR1, UK1, VI1, CY1};
    //source语言OCR离线字库code
    public static final String[] ocrLanguageCodes = new String[]{ZH_CHS_OCR, EN_OCR, FR_OCR, DE_OCR, KO_OCR, JA_OCR, RU_OCR, ES_OCR,
            TH_OCR, AR_OCR, PT_OCR, IT_OCR, BG_OCR, CA_OCR, ZH_CHT_OCR, CS_OCR, DA_OCR, NL_OCR, ET_OCR, FI_OCR, ELL_OCR, HE_OCR,
            HI_OCR, HU_OCR, ID_OCR, LV_OCR, LIT_OCR, MS_OCR, MT_OCR, NO_OCR, FA_OCR, RO_OCR, SK_OCR, SL_OCR, SV_OCR, TR_OCR,
            UK_OCR, VI_OCR, CY_OCR, UR_OCR};

    //target语言chs，en，fr 等
    public static final String[] translateTargetCodes = new String[]{ZH_CHS, EN, FR, DE, KO, JA, RU, ES, TH, AR, PT, IT, BG, CA,
            ZH_CHT, CS, DA, NL, ET, FI, EL, HE, HI, HU, ID, TLH, LV, LT, MS, MT, NO, FA, RO, SK, SL, SV, TR, UK, VI, CY};
    //target语言名称
    public static final String[] translateTargetNames = new String[]{ZH_CHS1, EN1, FR1, DE1, KO1, JA1, RU1, ES1, TH1, AR1, PT1, IT1,
            BG1, CA1, ZH_CHT1, CS1, DA1, NL1, ET1, FI1, EL1, HE1, HI1, HU1, ID1, TLH1, LV1, LT1, MS1, MT1, NO1, FA1, RO1, SK1,
            SL1, SV1, TR1, UK1, VI1, CY1};


    //语音识别source语言chs，en，fr等
    public static final String[] speechSourceCodes = new String[]{ZH_CHS, EN, FR, DE, KO, JA, RU, ES, TH, AR, PT, IT, YUE};
    //语音识别source语言名称
    public static final String[] speechSourceNames = new String[]{ZH_CHS1, EN1, FR1, DE1, KO1, JA1, RU1, ES1, TH1, AR1, PT1, IT1,
            YUE1};
    //语音识别combined 语言chs，en，fr等
    public static final String[] recognitionLanguageCodes = new String[]{ZH_CHS, EN, JA, KO, FR, RU, ES};
    //语音识别 combined 语言名称
    public static final String[] recognitionLanguageNames = new String[]{ZH_CHS1, EN1, JA1, KO1, FR1, RU1, ES1};
    //语音合成language code
    public static final String[] ttsLanguageCodes = new String[]{AR, CA, CS, DA, DE, EN, ES, FI, FR, HU, IT, JA, KO, NL, NO, PO, PT,
            RU, SV, TR, YUE, ZH_CHS, ZH_CHT};
    //语音合成 language voice name
    public static final String[] ttsVoiceNames = new String[]{AR_NAME, CA_NAME, CS_NAME, DA_NAME, DE_NAME, EN_NAME, ES_NAME,
            FI_NAME, FR_NAME, HU_NAME, IT_NAME, JA_NAME, KO_NAME, NL_NAME, NO_NAME, PO_NAME, PT_NAME, RU_NAME, SV_NAME, TR_NAME,
            YUE_NAME, ZH_CHS_NAME, ZH_CHT_NAME};
    //词典翻译language code
    public static final String[] dictionaryLanguageCodes = new String[]{CA, DA, EN, ES, FI, FR, IT, JA, KO, NO, NL, PO, PT, RU, SV,
            ZH_CHS, YUE, ZH_CHT};
    //词典翻译language tag
    public static final String[] localeTags = new String[]{CA_TAG, DA_TAG, EN_TAG, ES_TAG, FI_TAG, FR_TAG, IT_TAG, JA_TAG, KO_TAG,
            NO_TAG, NL_TAG, PO_TAG, PT_TAG, RU_TAG, SV_TAG, ZH_CHS_TAG, ZH_HK_TAG, ZH_CHT_TAG};

    /**
     * Evaluated once, when LanguageTables is initialised. Reading the String constants above does
     * not trigger that, because they are compile-time constants inlined at their use sites, while
     * reading an array or this field does. The trailing slash lets a file name be appended
     * directly: with root /sdcard, the value is /sdcard/aldevik/camera/.
     */
    public static final String cameraDirectory= Environment.getExternalStorageDirectory().getPath()+"/aldevik/camera/";
}
