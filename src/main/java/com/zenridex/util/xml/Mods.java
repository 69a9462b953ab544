/*
 * Holds the five values of one App entry; XmlUtil.ReadXMLDoc fills an instance through its
 * setters, and XmlUtil.BuildXMLDoc reads one back through its getters.
 */
package com.zenridex.util.xml;

public class Mods {
    private String userType;//用户组
    private String applicationName;//应用程序名称
    private Integer hasPermision;//是否允许安装0禁止   1允许	
    private String apkFileName;
    private String apkVersion;
    
    public String GetUserType() {
        return userType;
    }

    public void SetUserType(String _userType) {
       this.userType = _userType;
    }
    
    public String GetApplicationName() {
        return applicationName;
    }

    public void SetApplicationName(String _applicationName) {
       this.applicationName = _applicationName;
    }
       
    /**
     * May return null if the setter was never called; BuildXMLDoc then writes the text "null" for
     * it.
     */
    public Integer GetHasPermision() {
        return hasPermision;
    }

    /**
     * No range check is made, so any integer, or null, is stored as given.
     */
    public void SetHasPermision(Integer _hasPermision) {
       this.hasPermision = _hasPermision;
    }
    
    public String GetApkFileName() {
        return apkFileName;
    }

    public void SetApkFileName(String _apkFileName) {
       this.apkFileName = _apkFileName;
    }
    
    public String GetApkVersion() {
        return apkVersion;
    }

    public void SetApkVersion(String _apkVersion) {
       this.apkVersion = _apkVersion;
    }
   
}
