/*
 * Response model for one voice category: a CategoryBean header plus a list of VoicesBean entries,
 * and success means state is 0. Each VoicesBean mixes server fields with client-side display flags
 * (showyin, shownum, collection) and offers deleteUrlTarget, which removes the stored copy of a
 * voice. That method decides by the voiceurl text alone: a value containing http is removed from
 * the saved collection in shared preferences, and anything else is treated as a local file path
 * and deleted.
 */
package com.belvovia.soundtouch.api.response;

import com.belvovia.soundtouch.App;
import com.belvovia.soundtouch.utils.SharedPreferencesUtil;
import com.tc.library.utils.FileUtil;
import com.tc.library.utils.StringUtil;

import java.util.List;

public class VoiceList extends ResponseModel {

    private CategoryBean category;
    private List<VoicesBean> voices;

    public CategoryBean getCategory() {
        return category;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    public List<VoicesBean> getVoices() {
        return voices;
    }

    public void setVoices(List<VoicesBean> voices) {
        this.voices = voices;
    }

    @Override
    public boolean isSuccess() {
        // An int field starts at 0, so a body that never sets state also counts as success.
        return state == 0;
    }

    /**
     * Carries the same nine fields as VoiceType.ContentBean but is a separate class, so instances
     * of one cannot be passed where the other is expected.
     */
    public static class CategoryBean {

        private int docid;
        private String titlecover;
        private String nickname;
        private String headurl;
        private int hotint;
        private String label;
        private int lid;
        private String cvname;
        private int isshare;

        public int getDocid() {
            return docid;
        }

        public void setDocid(int docid) {
            this.docid = docid;
        }

        public String getTitlecover() {
            return titlecover;
        }

        public void setTitlecover(String titlecover) {
            this.titlecover = titlecover;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadurl() {
            return headurl;
        }

        public void setHeadurl(String headurl) {
            this.headurl = headurl;
        }

        public int getHotint() {
            return hotint;
        }

        public void setHotint(int hotint) {
            this.hotint = hotint;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getLid() {
            return lid;
        }

        public void setLid(int lid) {
            this.lid = lid;
        }

        public String getCvname() {
            return cvname;
        }

        public void setCvname(String cvname) {
            this.cvname = cvname;
        }

        public int getIsshare() {
            return isshare;
        }

        public void setIsshare(int isshare) {
            this.isshare = isshare;
        }
    }

    /**
     * One voice entry; voiceurl can hold either a remote address or a local file path, and
     * deleteUrlTarget relies on telling the two apart.
     */
    public static class VoicesBean {

        private int Vid;
        private String voicename;
        private String voiceurl;
        private int vocietype;
        private boolean showyin;
        /**
         * shownum starts true for a newly built instance while showyin and collection start false.
         */
        private boolean shownum = true;
        private boolean collection;

        public int getVid() {
            return Vid;
        }

        public void setVid(int Vid) {
            this.Vid = Vid;
        }

        public String getVoicename() {
            return voicename;
        }

        public void setVoicename(String voicename) {
            this.voicename = voicename;
        }

        public String getVoiceurl() {
            return voiceurl;
        }

        public void setVoiceurl(String voiceurl) {
            this.voiceurl = voiceurl;
        }

        public int getVocietype() {
            return vocietype;
        }

        public void setVocietype(int vocietype) {
            this.vocietype = vocietype;
        }

        public boolean isShowyin() {
            return showyin;
        }

        public void setShowyin(boolean showyin) {
            this.showyin = showyin;
        }

        public boolean isShownum() {
            return shownum;
        }

        public void setShownum(boolean shownum) {
            this.shownum = shownum;
        }

        public boolean isCollection() {
            return collection;
        }

        public void setCollection(boolean collection) {
            this.collection = collection;
        }

        /**
         * A null or empty voiceurl makes this a no-op. Otherwise exactly one branch runs, either
         * the preferences removal or the file deletion, never both.
         */
        public void deleteUrlTarget() {
            if (StringUtil.isNotEmpty(voiceurl)) {
                // This is a substring test rather than a prefix test, so any value containing http
                // anywhere, including a local path whose name contains it, takes the preferences
                // branch.
                if (voiceurl.contains("http")) {
                    // Takes the application context from App, so the method needs no Context
                    // argument; the stored entry is matched by the full voiceurl string.
                    SharedPreferencesUtil.removeUserVoiceCollectionByVoiceUrl(App.getApplication().getApplicationContext(), voiceurl);
                } else {
                    // Reached for any non-empty value without http, which is passed to FileUtil as
                    // a file path.
                    FileUtil.deleteFile(voiceurl);
                }
            }
        }

    }
}
