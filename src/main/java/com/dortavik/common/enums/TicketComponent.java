/*
 * Ticket components, each paired with a display string that can be mapped back to its constant.
 */
package com.dortavik.common.enums;

public enum TicketComponent {

  FILLING_EFFICIENCY("Filling Efficiency"),
  FILLING_ADHERENCE("Filling Adherence"),
  PILFERAGE("Pilferage"),
  SENSOR_MALFUNCTION("Sensor Malfunction"),
  VEHICLE_MILEAGE("Vehicle Mileage"),
  SENSOR_STATUS("Sensor Status");

  private String representation;

  TicketComponent(String representation) {
    this.representation = representation;
  }

  /**
   * Scans every constant and compares display strings case-insensitively, so "pilferage" resolves
   * to PILFERAGE. Returns null when nothing matches, including when representation is null.
   */
  public static TicketComponent fromRepresentation(String representation) {
    for(TicketComponent ticketComponent : TicketComponent.values())
      if(ticketComponent.getRepresentation().equalsIgnoreCase(representation))
        return ticketComponent;
    return null;
  }



  public String getRepresentation() {
    return representation;
  }
}
