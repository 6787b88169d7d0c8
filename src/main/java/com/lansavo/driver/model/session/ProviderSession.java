package com.lansavo.driver.model.session;

import com.lansavo.driver.data.model.Country;
import com.lansavo.driver.data.model.VehicleDetail;

import java.util.ArrayList;

/**
 * One process-wide instance is created eagerly when the class loads. The private constructor keeps
 * it the only one.
 */
public class ProviderSession {

    private static ProviderSession instance = new ProviderSession();
    
    private String token, name, address, phone, email, status, description;
    private double latitude, waitingTime, distance, amount;
    private int providerId, page, count, vehicleId;
    private ArrayList<String> languages = new ArrayList<>();
    private ArrayList<String> pastStops = new ArrayList<>();
    private VehicleDetail vehicle;
    private ArrayList<Country> countryList;
    /** The rider and figures of the trip that MainDrawerActivity holds as currentTrip. */
    private String firstName, lastName, profileImage;
    private double totalTime;
    private int unit;

    private ProviderSession() { }

    public ArrayList<Country> getCountryList() {
        return countryList;
    }

    public void setCountryList(ArrayList<Country> countryList) {
        this.countryList = countryList;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public static ProviderSession getInstance() {
        return instance;
    }
    
    public VehicleDetail getVehicle() {
        return vehicle;
    }

    public void setVehicle(VehicleDetail vehicle) {
        this.vehicle = vehicle;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * This returns the live list, not a copy, so changes made through it change the session.
     */
    public ArrayList<String> getLanguages() {
        return languages;
    }

    /**
     * The ids are copied into the existing list rather than replacing it, so a list obtained
     * earlier from getLanguages sees them. Passing the session's own list empties it, because it is
     * cleared before the copy. A null argument throws NullPointerException from addAll.
     */
    public void setLanguages(ArrayList<String> languages) {
        this.languages.clear();
        this.languages.addAll(languages);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getProviderId() {
        return providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public double getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(double waitingTime) {
        this.waitingTime = waitingTime;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
    
    /**
     * Only waitingTime and count are zeroed. Latitude, distance, languages and pastStops keep their
     * values.
     */
    public void resetLocation() {
        waitingTime = 0;
        count = 0;
    }

    /**
     * Text fields become empty strings, not null, so their getters return "" after this. token,
     * latitude, distance, amount, vehicleId and countryList keep their values.
     */
    public void clear() {
        name = "";
        address = "";
        phone = "";
        email = "";
        waitingTime = 0;
        count = 0;
        description = "";
        page = 0;
        providerId = 0;
        status = "";
        languages.clear();
        pastStops.clear();
        vehicle = null;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(double totalTime) {
        this.totalTime = totalTime;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    /**
     * Forgets the trip (rider, time, distance, unit); the provider's own values stay.
     */
    public void clearData() {
        firstName = null;
        lastName = null;
        profileImage = null;
        totalTime = 0;
        distance = 0;
        unit = 0;
    }
}
