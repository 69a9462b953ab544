/*
 * Keeps one process-wide registry of topic list views and sends the same no-more state or loaded
 * topics to every registered view. Views add and remove themselves; a notify call walks the
 * current list in order.
 */
package com.taldabex.community.topic.observer;

import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.contract.TopicListContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @ description: 话题列表的观察者
 */
public class TopicListObserverHub {
    /**
     * Created lazily on the first getInstance call; getInstance is not synchronized, while
     * clearObservers and removeObserver are.
     */
    private static TopicListObserverHub instance;

    private List<TopicListContract.TopicListView> observers;

    private TopicListObserverHub() {
        observers = new ArrayList<>();
    }

    public static TopicListObserverHub getInstance() {
        if (instance == null) {
            instance = new TopicListObserverHub();
        }
        return instance;
    }

    public void addObserver(TopicListContract.TopicListView observer) {
        Objects.requireNonNull(observer, "observer == null");

        // Registering an observer that is already in the list has no effect, so each view receives
        // each notification once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void notifyNoMore(boolean hasNoMore) {
        // The notify methods take no lock, so only clearObservers and removeObserver run under the
        // instance's monitor.
        for (int i = 0; i < observers.size(); i++) {
            observers.get(i).setNoMore(hasNoMore);
        }
    }

    public void notifyTopicsLoaded(List<TopicCommonBean> topics, CommunityEnums.TopicQueryType topicQueryType,String heId) {
        for (int i = 0; i < observers.size(); i++) {
            observers.get(i).showTopicsByType(topics, topicQueryType,heId);
        }
    }

    public synchronized void clearObservers() {
        observers.clear();
    }

    /**
     * Removes the observer if present and does nothing if it was never added.
     */
    public synchronized void removeObserver(TopicListContract.TopicListView observer) {
        observers.remove(observer);
    }

}
