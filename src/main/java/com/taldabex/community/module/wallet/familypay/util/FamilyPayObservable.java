/*
 * Process-wide observer list for family-pay change events: code registers with addObserver, and
 * notifyObservers passes an int type to every registered observer in the order they were added.
 * Adding, removing, clearing and notifying all lock the same instance. reset empties the list and
 * drops the singleton, so the next getInstance builds a fresh one.
 */
package com.taldabex.community.module.wallet.familypay.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FamilyPayObservable {
    public interface Observer {
        void onChanged(FamilyPayObservable observerable, int type);
    }

    private List<Observer> observers = new ArrayList<>();

    private static FamilyPayObservable instance;

    private FamilyPayObservable() {
    }

    public static FamilyPayObservable getInstance() {
        if (instance == null) {
            instance = new FamilyPayObservable();

        }
        return instance;
    }

    public void notifyObservers(int type) {
        synchronized (FamilyPayObservable.this) {

            for (int i = 0; i < observers.size(); i++) {
                Observer observer = observers.get(i);
                observer.onChanged(this, type);
            }
        }
    }
    public void reset(){
        clearObservers();
        instance = null;
    }
    public void addObserver(Observer observer) {
        Objects.requireNonNull(observer, "observer == null");
        synchronized (FamilyPayObservable.this) {
            // Duplicates are ignored, so an observer added twice is notified once.
            if (!observers.contains(observer)){
                observers.add(observer);
            }
        }
    }

    
    public synchronized void clearObservers() {
        observers.clear();
    }

    public synchronized void removeObserver(Observer observer) {
        observers.remove(observer);
    }
}
