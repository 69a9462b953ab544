package com.taldabex.car;

import com.taldabex.car.net.Bean.CarNum;
import com.taldabex.car.net.Bean.Parking;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user of the parking screens: ids set by the host app, the projects the user's rooms
 * belong to, and the user's cars as the server last listed them.
 */
public class User {
    private static final User user = new User();

    private String userId;
    private String phoneNumber;
    private String projectId;
    private ArrayList<String> projectIds;
    private List<CarNum> carlist;

    public static User getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public ArrayList<String> getProjectIds() {
        return projectIds;
    }

    public void setProjectIds(ArrayList<String> projectIds) {
        this.projectIds = projectIds;
    }

    /** The project ids joined with commas, or null when there are none. */
    public String getProjectIdsStr() {
        if (projectIds == null || projectIds.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String id : projectIds) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        return sb.toString();
    }

    public List<CarNum> getCarlist() {
        return carlist;
    }

    public void setCarlist(List<CarNum> carlist) {
        this.carlist = carlist;
    }

    /** The user's cars that may park at the given parking (same parkId in the car's park list). */
    public List<CarNum> getCarsByParking(Parking parking) {
        List<CarNum> cars = new ArrayList<>();
        if (carlist == null || parking == null) {
            return cars;
        }
        for (CarNum car : carlist) {
            if (car.getParkList() != null && car.getParkList().contains(parking)) {
                cars.add(car);
            }
        }
        return cars;
    }
}
