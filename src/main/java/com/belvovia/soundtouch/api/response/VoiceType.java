/*
 * Response listing the label tabs and content items of the voice types screen, with success
 * meaning state is 0. LabelsBean serves two roles: it implements the tab library's
 * CustomTabEntity, giving the label as the tab title and no icons, and it implements Parcelable so
 * it can travel between Android components. Its parcel constructor and writeToParcel must keep the
 * same field order. ContentBean carries the same nine fields as VoiceList.CategoryBean but is a
 * separate type.
 */
package com.belvovia.soundtouch.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.List;

public class VoiceType extends ResponseModel {


    private List<LabelsBean> labels;
    private List<ContentBean> content;

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    @Override
    public boolean isSuccess() {
        // As in VoiceList, state starts at 0, so a body that never sets it counts as success.
        return state == 0;
    }

    public static class LabelsBean implements CustomTabEntity, Parcelable {

        /**
         * Android uses this static CREATOR to rebuild instances from a Parcel; createFromParcel
         * hands the parcel to the protected constructor.
         */
        public static final Creator<LabelsBean> CREATOR = new Creator<LabelsBean>() {
            @Override
            public LabelsBean createFromParcel(Parcel source) {
                return new LabelsBean(source);
            }

            @Override
            public LabelsBean[] newArray(int size) {
                return new LabelsBean[size];
            }
        };
        private int lid;
        private String label;

        /**
         * Reads lid as an int and then label as a string, in the same order writeToParcel writes
         * them; reordering one side without the other puts wrong values into rebuilt objects. This
         * is the only declared constructor, so the class has no no-arg constructor.
         */
        protected LabelsBean(Parcel in) {
            this.lid = in.readInt();
            this.label = in.readString();
        }

        public int getLid() {
            return lid;
        }

        public void setLid(int lid) {
            this.lid = lid;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        @Override
        public String getTabTitle() {
            // The tab text is the label, so a null label gives a tab with no text.
            return getLabel();
        }

        @Override
        public int getTabSelectedIcon() {
            // Android never uses 0 as a resource id, so both icon getters report that a tab has no
            // icon.
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds only an int and a string, with no file
            // descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is lid, then label, matching the read order in the Parcel
            // constructor.
            dest.writeInt(this.lid);
            dest.writeString(this.label);
        }
    }

    /**
     * One content item for a label; lid presumably links it to a LabelsBean, but nothing in this
     * class enforces that link.
     */
    public static class ContentBean {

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
}
