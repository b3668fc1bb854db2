/*
 * JPA entity for table driver_feedback that records the interview outcome for a driver: whether
 * the driver was interviewed and by whom, whether they were selected, a recommendation string and
 * free-text feedback. Its inherited id maps to driver_feedback_id. Plain getters and setters
 * expose every column, and no rule links one value to another.
 */
package com.dortavik.common.model;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.dortavik.common.model.pojo.AbstractEntity;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "driver_feedback")
@AttributeOverrides(@AttributeOverride(name="id", column = @Column(name = "driver_feedback_id")))
public class DriverFeedback extends AbstractEntity {

    // Owning one-to-one side through driver_id. @JsonBackReference leaves it out of JSON, so a
    // serialized Driver does not recurse into its feedback.
    @OneToOne
    @JsonBackReference
    @JoinColumn(name = "driver_id")
    private Driver driver;

    // The primitive flags interviewed and selected start as false on a new instance, and nothing
    // ties selected to interviewed.
    @Column(name = "interviewed")
    private boolean interviewed;

    @Column(name = "interviewed_by")
    private String interviewedBy;

    @Column(name="selected")
    private boolean selected;

    // Stored as free text, with no set of allowed values enforced here.
    @Column(name = "recommended_for_algo")
    private String recommendedForAlgo;

    @Column(name="feedback")
    private String feedback;

    public Driver getDriver() {
        return driver;
    }

    public boolean isInterviewed() {
        return interviewed;
    }

    public String getInterviewedBy() {
        return interviewedBy;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getRecommendedForAlgo() {
        return recommendedForAlgo;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public void setInterviewed(boolean interviewed) {
        this.interviewed = interviewed;
    }

    public void setInterviewedBy(String interviewedBy) {
        this.interviewedBy = interviewedBy;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setRecommendedForAlgo(String recommendedForAlgo) {
        this.recommendedForAlgo = recommendedForAlgo;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
