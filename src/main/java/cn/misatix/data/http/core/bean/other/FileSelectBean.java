/*
 * Pairs a File with a selection flag and carries it across Android Parcels. writeToParcel writes
 * the file as a Serializable, then the flag as one byte, and both the Parcel constructor and
 * readFromParcel read them back in that order. Equality compares absolute paths only and ignores
 * the flag.
 */
package cn.misatix.data.http.core.bean.other;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.File;

public class FileSelectBean implements Parcelable {
    private File file;
    private boolean isSelected;

    public FileSelectBean(Parcel in) {
        file = (File) in.readSerializable();
        // Any nonzero byte reads as selected; writeToParcel only ever writes 0 or 1.
        isSelected = in.readByte() != 0;
    }

    public static final Creator<FileSelectBean> CREATOR = new Creator<FileSelectBean>() {
        @Override
        public FileSelectBean createFromParcel(Parcel in) {
            return new FileSelectBean(in);
        }

        @Override
        public FileSelectBean[] newArray(int size) {
            return new FileSelectBean[size];
        }
    };

    public FileSelectBean() {
    }

    public File getFile() {
        return file;
    }


    public void setFile(File file) {
        this.file = file;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean equals(@NonNull Object obj) {
        FileSelectBean bean = (FileSelectBean) obj;
        // A null file on either side gives false, even when a bean is compared with itself.
        if (bean == null || file == null || bean.getFile() == null) {
            return false;
        }
        // Matching uses the absolute-path strings, so a relative File and an absolute File for the
        // same location match when the relative one resolves to the same string.
        return file.getAbsolutePath().equals(bean.getFile().getAbsolutePath());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(file);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read in the same order writeToParcel writes; swapping either side breaks
     * round-tripping.
     */
    public void readFromParcel(Parcel source) {
        file = (File) source.readSerializable();
        isSelected = source.readByte() != 0;
    }
}
