/*
 * Maps one MongoDB document in the vehiclesstopped collection per vehicle number. Each document
 * holds hub positions, distance, client, route, a reason and comment block with who updated it, a
 * trip code, and a list of speed samples. The speed list grows through addVehicleSpeed, which
 * wraps each VehicleSpeed in a one-entry map keyed by the list's size at that moment. It shrinks
 * through removeVehicleSpeed, which removes a map equal to the one passed. The other members are
 * plain accessors that Spring Data uses to read and write the fields.
 */
package com.dortavik.common.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "vehiclesstopped")
public class VehiclesStopped {

  /**
   * Used as the document _id, so saving a second instance with the same vehicle number replaces
   * the stored one instead of adding another.
   */
  @Id private String vehicleNo;

  @Field private Date date;
  @Field private int count;
  @Field private String prevHub;
  @Field private String via;
  @Field private String nextHub;
  @Field private String nearestHub;
  @Field private double distance;
  @Field private String client;

  /**
   * Stored under the key route, so renaming the Java field keeps existing documents readable,
   * while changing the annotation value would not.
   */
  @Field("route")
  private String vehicleRoute;

  @Field private boolean inHub;

  /**
   * Each element is a single-entry map from an insertion index to one speed sample; the list is
   * null until the first addVehicleSpeed or setSpeedValues call.
   */
  @Field private List<Map<Integer, VehicleSpeed>> speedValues;

  @Field private String reason;
  @Field private String comments;
  @Field private String superVisor;
  @Field private String updatedBy;
  @Field private Date updatedDate;

  @Field private String tripCode;

  /**
   * The key is the list size before the append: with two entries the new map gets key 2, and on a
   * null list a fresh list is created and the key is 0. Keys are not renumbered after a removal,
   * so removing the map keyed 1 from keys 0,1,2 and then adding gives a second key 2.
   */
  public Map<Integer, VehicleSpeed> addVehicleSpeed(VehicleSpeed vehicleSpeed) {
    Map<Integer, VehicleSpeed> map = new HashMap<>(1);
    if (getSpeedValues() != null) {
      int size = getSpeedValues().size();
      map.put(size, vehicleSpeed);
    } else {
      setSpeedValues(new ArrayList<>());
      map.put(0, vehicleSpeed);
    }
    getSpeedValues().add(map);
    return map;
  }

  /**
   * speedValues must already be non-null, or this throws NullPointerException. Only the first map
   * equal to the argument is removed, and the argument is returned even when nothing matched.
   */
  public Map<Integer, VehicleSpeed> removeVehicleSpeed(Map<Integer, VehicleSpeed> vehicleSpeed) {
    getSpeedValues().remove(vehicleSpeed);
    return vehicleSpeed;
  }

  public String getVehicleNo() {
    return vehicleNo;
  }

  public Date getDate() {
    return date;
  }

  public int getCount() {
    return count;
  }

  public String getPrevHub() {
    return prevHub;
  }

  public String getVia() {
    return via;
  }

  public String getNextHub() {
    return nextHub;
  }

  public String getNearestHub() {
    return nearestHub;
  }

  public double getDistance() {
    return distance;
  }

  public String getClient() {
    return client;
  }

  public String getVehicleRoute() {
    return vehicleRoute;
  }

  public boolean isInHub() {
    return inHub;
  }

  public List<Map<Integer, VehicleSpeed>> getSpeedValues() {
    return speedValues;
  }

  public String getReason() {
    return reason;
  }

  public String getComments() {
    return comments;
  }

  public String getSuperVisor() {
    return superVisor;
  }

  public String getUpdatedBy() {
    return updatedBy;
  }

  public Date getUpdatedDate() {
    return updatedDate;
  }

  public String getTripCode() {
    return tripCode;
  }

  public void setVehicleNo(String vehicleNo) {
    this.vehicleNo = vehicleNo;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setPrevHub(String prevHub) {
    this.prevHub = prevHub;
  }

  public void setVia(String via) {
    this.via = via;
  }

  public void setNextHub(String nextHub) {
    this.nextHub = nextHub;
  }

  public void setNearestHub(String nearestHub) {
    this.nearestHub = nearestHub;
  }

  public void setDistance(double distance) {
    this.distance = distance;
  }

  public void setClient(String client) {
    this.client = client;
  }

  public void setVehicleRoute(String vehicleRoute) {
    this.vehicleRoute = vehicleRoute;
  }

  public void setInHub(boolean inHub) {
    this.inHub = inHub;
  }

  public void setSpeedValues(List<Map<Integer, VehicleSpeed>> speedValues) {
    this.speedValues = speedValues;
  }

  public void setReason(String reason) {
    this.reason = reason;
  }

  public void setComments(String comments) {
    this.comments = comments;
  }

  public void setSuperVisor(String superVisor) {
    this.superVisor = superVisor;
  }

  public void setUpdatedBy(String updatedBy) {
    this.updatedBy = updatedBy;
  }

  public void setUpdatedDate(Date updatedDate) {
    this.updatedDate = updatedDate;
  }

  public void setTripCode(String tripCode) {
    this.tripCode = tripCode;
  }

  @Override
  public String toString() {
    return "VehiclesStopped(vehicleNo="
        + this.getVehicleNo()
        + ", date="
        + this.getDate()
        + ", count="
        + this.getCount()
        + ", prevHub="
        + this.getPrevHub()
        + ", via="
        + this.getVia()
        + ", nextHub="
        + this.getNextHub()
        + ", nearestHub="
        + this.getNearestHub()
        + ", distance="
        + this.getDistance()
        + ", client="
        + this.getClient()
        + ", vehicleRoute="
        + this.getVehicleRoute()
        + ", inHub="
        + this.isInHub()
        + ", speedValues="
        + this.getSpeedValues()
        + ", reason="
        + this.getReason()
        + ", comments="
        + this.getComments()
        + ", superVisor="
        + this.getSuperVisor()
        + ", updatedBy="
        + this.getUpdatedBy()
        + ", updatedDate="
        + this.getUpdatedDate()
        + ", tripCode="
        + this.getTripCode()
        + ")";
  }
}
