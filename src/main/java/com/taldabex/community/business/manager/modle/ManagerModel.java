/*
 * Wraps the report screens' network calls and turns each raw reply into a callback result. Service
 * lists come from ManagerAccidentService and are parsed with QDBaseParser. A non-empty list is
 * also saved to a shared ArrayList cache under the key from getSPKeyName, and
 * ManagerFasterPersenter reads that same key later. Report submission, image upload and audio
 * upload follow one pattern: forward the start, take the parser's success flag as the outcome, and
 * map parse errors and HTTP failures to a message on the caller's callback. Uploads take local
 * file paths and hand back server URLs as strings.
 */
package com.taldabex.community.business.manager.modle;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerFasterEntraBean;
import com.taldabex.community.business.manager.webrequest.ManagerAccidentService;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.bean.ServiceBean;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.callback.UploadRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.manager.CacheManager;
import com.selvevio.sdk.manager.UploadManager;
import com.selvevio.sdk.utils.PackageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 功能描述:请求数据
 */
public class ManagerModel {
    /**
     * Used only to read the app version name when building the cache key.
     */
    private Context mContext;
    //网络请求
    private ManagerAccidentService managerAccidentService;
    //缓存
    private CacheManager.CacheInstance<ArrayList> cacheInstance;

    public ManagerModel(Context mContext) {
        this.mContext = mContext;
        managerAccidentService = new ManagerAccidentService();
        // The cache is typed by raw ArrayList and keyed by string, so a read returns whatever list
        // was last saved under that key.
        cacheInstance = CacheManager.getInstance(ArrayList.class);
    }

    public void getPayListForNet(String projectId, final INetDataCallBack<List<ServiceBean>> callback) {
        // The key is fixed when the request starts, so the reply is cached under the user and
        // project current at that moment, even if they change while the request runs.
        final String spKeyName = getSPKeyName(mContext);
        managerAccidentService.getReportServiceItems(projectId, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                if (callback != null) {
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<ManagerFasterEntraBean> baseParser = new QDBaseParser<ManagerFasterEntraBean>(ManagerFasterEntraBean.class) {
                };
                try {
                    ManagerFasterEntraBean managerFasterEntraBean = baseParser.parseJsonObject(result);
                    if (baseParser.isSuccess()) {
                        // A null bean gives a null list. That null is still passed to
                        // onSuccessCallBack below, so callers can receive null on success.
                        ArrayList<ServiceBean> serviceList = managerFasterEntraBean == null ? null : (ArrayList<ServiceBean>) managerFasterEntraBean.getServices();
                        // Only non-empty lists are cached. An empty reply leaves any earlier
                        // cached list in place but is still reported as a success.
                        if (serviceList != null && serviceList.size() > 0) {
                            cacheInstance.save(spKeyName, serviceList);
                        }

                        if (callback != null) {
                            callback.onSuccessCallBack(serviceList);
                        }
                    } else {
                        // The server answered but flagged failure, so its own error message is
                        // passed on.
                        if (callback != null) {
                            callback.onFailCallBack(baseParser.getErrMsg());
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply becomes a fixed parse-error message instead of an
                    // exception.
                    if (callback != null) {
                        callback.onFailCallBack("数据解析出错");
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (callback != null) {
                    callback.onFailCallBack(msg);
                }
            }

        });
    }

    /**
     * Success carries a fixed confirmation string, not data from the reply. Only the parser's
     * success flag is used.
     */
    public void applyReport(String accountId, String projectId, String roomId, String name, String phone, String content, List<String> imgUrlLists, String voiceUrl, final int voiceNum, final INetDataCallBack<String> callback) {
        managerAccidentService.applyMatter(accountId, projectId, roomId, name, phone, content, imgUrlLists, voiceUrl, voiceNum, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                if (callback != null) {
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser baseParser = new QDBaseParser() {
                };
                try {
                    baseParser.parseJson(result);
                    if (baseParser.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccessCallBack("成功提交!");
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailCallBack(baseParser.getErrMsg());
                        }
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.onFailCallBack("数据解析出错");
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailCallBack("获取数据失败");
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (callback != null) {
                    callback.onFailCallBack(msg);
                }
            }
        });
    }

    /**
     * 上传多张图片
     */
    public void upLoadImages(List<String> imgFilePaths, final IUplodCallBack<List<String>> callback) {
        // A null or empty path list fails at once with a fixed message; no request is made and
        // onStartCallBack is never called. Once the upload starts, callback must be non-null,
        // because start, progress and success use it without a check.
        if (imgFilePaths != null && imgFilePaths.size() > 0) {
            UploadManager.getInstance().UploadImagesFileTask(GlobleConstant.URL_UPLOAD_IMAGE, imgFilePaths, new UploadRequestCallBack() {
                @Override
                public void onStartCallBack() {
                    callback.onStartCallBack();
                }

                @Override
                public void onLoadingCallBack(long total, long current, boolean isUploading) {
                    callback.onLoadingCallBack(total, current, isUploading);
                }

                @Override
                public void onSuccessCallBack(String result) {
                    QDBaseParser<String> baseParser = new QDBaseParser<String>(String.class) {
                    };
                    try {
                        // The reply is parsed as a JSON array of URL strings.
                        List<String> serverUrls = baseParser.parseJsonArray(result);
                        if (baseParser.isSuccess()) {
                            callback.onSuccessCallBack(serverUrls);
                        } else {
                            callback.onFailCallBack(baseParser.getErrMsg());
                        }
                    } catch (JSONException e) {
                        if (callback != null) {
                            callback.onFailCallBack("数据解析出错");
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailCallBack("上传图片失败");
                        }
                    }
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    if (callback != null) {
                        callback.onFailCallBack(msg);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onFailCallBack("本地图片路径为空");
            }
        }
    }

    /**
     * 上传语音
     */
    public void upLoadAudios(List<String> voiceFilePaths, final IUplodCallBack<List<String>> callback) {
        // pathToFile returns null for a null or empty list, so the null check below also rejects
        // those inputs before voiceFilePaths.size() is reached.
        File[] files = pathToFile(voiceFilePaths);
        if (files != null && voiceFilePaths.size() > 0) {
            UploadManager.getInstance().UploadAudiosFileTask(GlobleConstant.URL_UPLOAD_AUDIO, files, new UploadRequestCallBack() {
                @Override
                public void onStartCallBack() {
                    callback.onStartCallBack();
                }

                @Override
                public void onLoadingCallBack(long total, long current, boolean isUploading) {
                    callback.onLoadingCallBack(total, current, isUploading);
                }

                @Override
                public void onSuccessCallBack(String result) {
                    QDBaseParser<String> baseParser = new QDBaseParser<String>(String.class) {
                    };
                    try {
                        List<String> voiceUrls = baseParser.parseJsonArray(result);
                        if (baseParser.isSuccess()) {
                            callback.onSuccessCallBack(voiceUrls);
                        } else {
                            callback.onFailCallBack(baseParser.getErrMsg());
                        }
                    } catch (JSONException e) {
                        if (callback != null) {
                            callback.onFailCallBack("数据解析出错");
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailCallBack("上传语音失败");
                        }
                    }
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    if (callback != null) {
                        callback.onFailCallBack(msg);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onFailCallBack("本地语音路径为空");
            }
        }
    }


    /**
     * Wraps each path in a File without checking that it exists. For example, two paths give a
     * two-element array in the same order. A null or empty list gives null, not an empty array.
     */
    public File[] pathToFile(List<String> filePaths) {
        File[] files = null;
        if (filePaths != null && filePaths.size() > 0) {
            files = new File[filePaths.size()];
            for (int i = 0; i < filePaths.size(); i++) {
                File file = new File(filePaths.get(i));
                files[i] = file;
            }
        }
        return files;
    }

    public String getSPKeyName(Context context) {
        String projectID = UserInfoUtil.getProjectID();
        String memberId = UserInfoUtil.getMemberId();
        String versionName = PackageUtil.getVersionName(context);
        // A version name V, project P and member M give the key "V_P_M". A new app version
        // therefore makes lists cached under the old version unreachable. A null id appears in the
        // key as the text "null".
        String spKeyName = versionName + "_" + projectID + "_" + memberId;
        return spKeyName;
    }
}
