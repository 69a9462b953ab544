/*
 * Holds the parsed result of a version check: a list of per-project entries, each pairing a
 * project name with a Version. A Version describes a downloadable package by its code, URI,
 * checksum, size and local path. VersionInfo and Version each base equality on a few identifying
 * fields, so the same package offered twice can be detected. VersionInfo.isEnable tells whether
 * the package file is already on local storage.
 */
package com.welvetec.qdaccess.upgrade;

import android.text.TextUtils;

import com.welvetec.opendoor.server.wrapper.input.DataWrapper;

import java.io.File;
import java.util.List;

/**
 * 版本检查结果数据结构
 */
public class CheckVersionResult extends DataWrapper {

    /**
     * One entry per project; it stays null unless something outside this class fills it in, since
     * no setter or initializer is declared here.
     */
    private List<VersionInfo> version_info_list;

    public List<VersionInfo> getVersion_info_list() {
        return version_info_list;
    }

    @Override
    public String toString() {
        return "CheckVersionResult{" +
                "version_info_list=" + version_info_list +
                '}';
    }

    /**
     * A project paired with its version details; equality ignores id, so entries from two
     * different checks match when both project and Version match.
     */
    public static class VersionInfo {
        /**
         * Boxed, so it reads as null until setId is called; setId takes a primitive, so once set
         * it can never return to null.
         */
        private Long id;

        private String project;

        private Version version_info;

        public Version getVersionInfo() {
            return version_info;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public void setVersion_info(Version version_info) {
            this.version_info = version_info;
        }

        public Long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        /**
         * True only when a Version is attached, its file_path is non-empty, and a file exists at
         * that path; a file_path of "" or a path whose file was deleted gives false.
         */
        public boolean isEnable() {
            return this.version_info != null && !TextUtils.isEmpty(version_info.getFile_path()) && new File(version_info.getFile_path()).exists();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            VersionInfo that = (VersionInfo) o;

            // Null-safe comparison: two null projects count as equal, but a null and a non-null
            // project do not.
            if (project != null ? !project.equals(that.project) : that.project != null)
                return false;
            return version_info != null ? version_info.equals(that.version_info) : that.version_info == null;

        }

        /**
         * Built from the same two fields as equals, so equal entries hash alike and are found by
         * hash-based and contains lookups.
         */
        @Override
        public int hashCode() {
            int result = project != null ? project.hashCode() : 0;
            result = 31 * result + (version_info != null ? version_info.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "VersionInfo{" +
                    "id=" + id +
                    ", project='" + project + '\'' +
                    ", version_info=" + version_info +
                    '}';
        }
    }

    /**
     * Describes one package build; only version_code and file_uri take part in equals and
     * hashCode, so instances that differ only in md5sum, size or path still count as equal.
     */
    public static class Version {
        private int version_code;

        private int lowest_version_code;

        private String file_uri;

        /**
         * Expected checksum of the package file, compared as a string against the digest computed
         * from the file on disk.
         */
        private String md5sum;

        private String version;

        /**
         * Local path checked by VersionInfo.isEnable; it plays no part in equality.
         */
        private String file_path;

        private int file_size;

        public int getVersion_code() {
            return version_code;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public String getFile_uri() {
            return file_uri;
        }

        public void setFile_uri(String file_uri) {
            this.file_uri = file_uri;
        }

        public String getMd5sum() {
            return md5sum;
        }

        public void setMd5sum(String md5sum) {
            this.md5sum = md5sum;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public int getFile_size() {
            return file_size;
        }

        public void setFile_size(int file_size) {
            this.file_size = file_size;
        }

        public int getLowest_version_code() {
            return lowest_version_code;
        }

        public void setLowest_version_code(int lowest_version_code) {
            this.lowest_version_code = lowest_version_code;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Version version1 = (Version) o;

            // The int field is compared first; file_uri is then compared null-safely, with two
            // nulls counting as equal.
            if (version_code != version1.version_code) return false;
            return file_uri != null ? file_uri.equals(version1.file_uri) : version1.file_uri == null;

        }

        @Override
        public int hashCode() {
            int result = version_code;
            result = 31 * result + (file_uri != null ? file_uri.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Version{" +
                    "version_code=" + version_code +
                    ", lowest_version_code=" + lowest_version_code +
                    ", file_uri='" + file_uri + '\'' +
                    ", md5sum='" + md5sum + '\'' +
                    ", version='" + version + '\'' +
                    ", file_path='" + file_path + '\'' +
                    ", file_size=" + file_size +
                    '}';
        }
    }
}
