package com.taldabex.community.property;

import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.global.constant.eventbus.ProjectPropertyChangeEvent;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.cache.CacheManager;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current project's properties (the services and settings it has opened, each named by
 * its content), read from the local cache and refreshed from the server, also where the older
 * screens read them (QdApplication.projectPropertes); a change is posted as a
 * ProjectPropertyChangeEvent.
 */
public class ProjectPropertyManager {
    private static final String CACHE_KEY = "ProjectProperty_";
    private static volatile ProjectPropertyManager instance;
    private final ProjectPropertyModel model = new ProjectPropertyModel();
    private ArrayList<ManagerProjectPropertyServiceBean> properties;

    public static ProjectPropertyManager getInstance() {
        if (instance == null) {
            synchronized (ProjectPropertyManager.class) {
                if (instance == null) {
                    instance = new ProjectPropertyManager();
                }
            }
        }
        return instance;
    }

    private ProjectPropertyManager() {
        loadLocalProperties();
    }

    /**
     * Reads the cached properties of the current project; none when nothing is cached.
     */
    @SuppressWarnings("unchecked")
    public void loadLocalProperties() {
        properties = (ArrayList<ManagerProjectPropertyServiceBean>) CacheManager.getCache(ArrayList.class).get(CACHE_KEY + UserCache.getProjectId2());
        QdApplication.projectPropertes = properties;
    }

    /**
     * Fetches the current project's properties, caches them and posts the change.
     */
    public void requestProperties() {
        final String projectId = UserCache.getProjectId2();
        model.setProjectId(projectId);
        model.request(new QDHttpParserCallback<List<ManagerProjectPropertyServiceBean>>() {
            @Override
            public void onSuccess(QDResponse<List<ManagerProjectPropertyServiceBean>> response) {
                if (response.isSuccess()) {
                    properties = response.getData() == null ? new ArrayList<ManagerProjectPropertyServiceBean>() : new ArrayList<>(response.getData());
                    CacheManager.getCache(ArrayList.class).put(CACHE_KEY + projectId, properties);
                    QdApplication.projectPropertes = properties;
                    EventBusHelper.getInstance().post(new ProjectPropertyChangeEvent());
                }
            }
        });
    }

    /**
     * The first property whose content equals the given one, or null.
     */
    public ManagerProjectPropertyServiceBean findByContent(String content) {
        if (properties != null && content != null) {
            for (ManagerProjectPropertyServiceBean property : properties) {
                if (content.equals(property.getContent())) {
                    return property;
                }
            }
        }
        return null;
    }

    public ManagerProjectPropertyServiceBean getPropertyService(String content) {
        return findByContent(content);
    }

    public boolean containsContent(String content) {
        return findByContent(content) != null;
    }
}
