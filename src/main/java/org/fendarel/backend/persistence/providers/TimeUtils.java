/*
 * Holds twenty-five independent long values, each with a plain getter and setter. Most come in
 * Local/Server pairs, while Basic and the Server-only Description, Trading, Manager and Feature
 * stand alone. No method validates, converts or links values, so each reads 0 until its setter
 * runs, and a setter accepts any long, negative values included. The fields are neither volatile
 * nor guarded, so an instance shared between threads gives no visibility guarantee without outside
 * synchronization.
 */
package org.fendarel.backend.persistence.providers;

public class TimeUtils {

    /**
     * These are the Server and Local values for TopCountries and Countries; startServerCustomize
     * pairs with startLocalCustomize in the later group.
     */
    private long startServerCustomize;
    private long startServerTopCountries;
    private long startLocalTopCountries;
    private long startLocalCountries;
    private long startServerCountries;

    /**
     * Local/Server pairs for UiElements, Popular, ServerSetting, Presets and Schedule;
     * ServerSetting's server side repeats the word in startServerServerSetting.
     */
    private long startLocalUiElements;
    private long startServerUiElements;
    private long startLocalPopular;
    private long startServerPopular;
    private long startLocalServerSetting;
    private long startServerServerSetting;
    private long startLocalPresets;
    private long startServerPresets;
    private long startServerSchedule;
    private long startLocalSchedule;
    /**
     * The Local field is plural (Messages) and the Server field singular (Message), and their
     * accessors keep that same spelling.
     */
    private long startLocalMessages;
    private long startServerMessage;
    /**
     * The only field with neither Local nor Server in its name.
     */
    private long startBasic;
    private long startLocalCustomize;
    private long startServerRating;
    private long startLocalRating;
    /**
     * Server-only values with no Local counterpart.
     */
    private long startServerDescription;
    private long startServerTrading;
    private long startServerManager;
    private long startServerFeature;

    /**
     * Accessor pairs follow no fixed order relative to the fields, and each pair reads or writes
     * only its own field.
     */
    public long getStartServerDescription() {
        return startServerDescription;
    }

    public void setStartServerDescription(long startServerDescription) {
        this.startServerDescription = startServerDescription;
    }

    public long getStartServerTrading() {
        return startServerTrading;
    }

    public void setStartServerTrading(long startServerTrading) {
        this.startServerTrading = startServerTrading;
    }

    public long getStartServerManager() {
        return startServerManager;
    }

    public void setStartServerManager(long startServerManager) {
        this.startServerManager = startServerManager;
    }

    public long getStartServerFeature() {
        return startServerFeature;
    }

    public void setStartServerFeature(long startServerFeature) {
        this.startServerFeature = startServerFeature;
    }

    public long getStartBasic() {
        return startBasic;
    }

    public void setStartBasic(long startBasic) {
        this.startBasic = startBasic;
    }

    public long getStartLocalUiElements() {
        return startLocalUiElements;
    }

    public void setStartLocalUiElements(long startLocalUiElements) {
        this.startLocalUiElements = startLocalUiElements;
    }

    public long getStartServerUiElements() {
        return startServerUiElements;
    }

    public void setStartServerUiElements(long startServerUiElements) {
        this.startServerUiElements = startServerUiElements;
    }

    /**
     * For Messages the setter comes before the getter, unlike the other pairs.
     */
    public void setStartLocalMessages(long startLocalMessages) {
        this.startLocalMessages = startLocalMessages;
    }

    public long getStartLocalMessages() {
        return startLocalMessages;
    }

    public void setStartServerMessage (long startServerMessage) {
        this.startServerMessage = startServerMessage;
    }

    public long getStartServerMessage() {
        return startServerMessage;
    }

    public long getStartLocalPopular() {
        return startLocalPopular;
    }

    public void setStartLocalPopular(long startLocalPopular) {
        this.startLocalPopular = startLocalPopular;
    }

    public long getStartServerPopular() {
        return startServerPopular;
    }

    public void setStartServerPopular(long startServerPopular) {
        this.startServerPopular = startServerPopular;
    }

    public long getStartLocalServerSetting() {
        return startLocalServerSetting;
    }

    public void setStartLocalServerSetting(long startLocalServerSetting) {
        this.startLocalServerSetting = startLocalServerSetting;
    }

    public long getStartServerServerSetting() {
        return startServerServerSetting;
    }

    public void setStartServerServerSetting(long startServerServerSetting) {
        this.startServerServerSetting = startServerServerSetting;
    }

    public long getStartLocalPresets() {
        return startLocalPresets;
    }

    public void setStartLocalPresets(long startLocalPresets) {
        this.startLocalPresets = startLocalPresets;
    }

    public long getStartServerPresets() {
        return startServerPresets;
    }

    public void setStartServerPresets(long startServerPresets) {
        this.startServerPresets = startServerPresets;
    }

    public long getStartServerSchedule() {
        return startServerSchedule;
    }

    public void setStartServerSchedule(long startServerSchedule) {
        this.startServerSchedule = startServerSchedule;
    }

    public long getStartLocalSchedule() {
        return startLocalSchedule;
    }

    public void setStartLocalSchedule(long startLocalSchedule) {
        this.startLocalSchedule = startLocalSchedule;
    }

    /**
     * The Customize accessors sit here, away from their fields, which are split between the first
     * and last field groups.
     */
    public long getStartServerCustomize() {
        return startServerCustomize;
    }

    public void setStartServerCustomize(long startServerCustomize) {
        this.startServerCustomize = startServerCustomize;
    }

    public long getStartLocalCustomize() {
        return startLocalCustomize;
    }

    public void setStartLocalCustomize(long startLocalCustomize) {
        this.startLocalCustomize = startLocalCustomize;
    }

    public long getStartLocalRating() {
        return startLocalRating;
    }

    public void setStartLocalRating(long startLocalRating) {
        this.startLocalRating = startLocalRating;
    }

    public long getStartServerRating() {
        return startServerRating;
    }

    public void setStartServerRating(long startServerRating) {
        this.startServerRating = startServerRating;
    }

    /**
     * TopCountries and Countries are separate pairs, so setting one never changes the other.
     */
    public long getStartServerTopCountries() {
        return startServerTopCountries;
    }

    public void setStartServerTopCountries(long startServerTopCountries) {
        this.startServerTopCountries = startServerTopCountries;
    }

    public long getStartLocalTopCountries() {
        return startLocalTopCountries;
    }

    public void setStartLocalTopCountries(long startLocalTopCountries) {
        this.startLocalTopCountries = startLocalTopCountries;
    }

    public long getStartLocalCountries() {
        return startLocalCountries;
    }

    public void setStartLocalCountries(long startLocalCountries) {
        this.startLocalCountries = startLocalCountries;
    }

    public long getStartServerCountries() {
        return startServerCountries;
    }

    /**
     * Like every setter here, this overwrites the previous value and keeps no history.
     */
    public void setStartServerCountries(long startServerCountries) {
        this.startServerCountries = startServerCountries;
    }



}
