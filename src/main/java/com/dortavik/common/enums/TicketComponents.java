/*
 * Enumerates a fixed set of ticket components, each paired with a display label that
 * getRepresentation returns.
 */
package com.dortavik.common.enums;

public enum TicketComponents {

    FILLING_EFFICIENCY("Filling Efficiency"),
    FILLING_ADHERENCE("Filling Adherence"),
    PILFERAGE("Pilferage"),
    SENSOR_MALFUNCTION("Sensor Malfunction"),
    VEHICLE_MILEAGE("Vehicle Mileage"),
    SENSOR_STATUS("Sensor Status");

    /**
     * Set only by the constructor; for example, SENSOR_STATUS yields "Sensor Status" while name()
     * still gives the identifier.
     */
    private String representation;

    TicketComponents(final String representation) {
        this.representation = representation;
    }

    public String getRepresentation() {
        return this.representation;
    }
}
