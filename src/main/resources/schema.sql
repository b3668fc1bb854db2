-- =====================================================================================
-- MySQL / MariaDB schema for com.dortavik.common (MariaDB 10.11, lower_case_table_names=0).
--
-- Hibernate never creates tables here (hbm2ddl off). This file provides:
--   * database `dortavik`: one table per JPA entity in com.dortavik.common.model, the shared
--     `hibernate_sequence` table, the tables that only native SQL names (hop_states), and
--     views for the other spellings that native SQL uses (`Vehicle`, `Vehicle_Tracking`);
--   * database `dortavik_finance`: `client_billing_detail` (joined by
--     ClientBusinessMySqlRepository);
--   * user 'dortavik'@'localhost' and 'dortavik'@'127.0.0.1' (password 'dortavik') with all
--     privileges on both databases.
--
-- Idempotent: every statement is CREATE ... IF NOT EXISTS / CREATE OR REPLACE VIEW, and the
-- hibernate_sequence seed row is inserted only when that table is empty, so loading the file
-- again keeps all data.   Load with:   mysql < schema.sql   (as root)
--
-- Type conventions (following Hibernate 5.2's mapping of the entities):
--   String/enum(STRING) -> VARCHAR(255); Boolean/boolean -> TINYINT(1); Integer/int -> INT;
--   Long/BigInteger -> BIGINT; Double/double -> DOUBLE; Float/float -> FLOAT; byte -> TINYINT;
--   java.util.Date / Timestamp -> DATETIME(3); java.sql.Time -> TIME; @Temporal(DATE) -> DATE;
--   Joda DateTime (JodaDateTimeAsMillis, and every DateTime of the Driver family) -> BIGINT
--   epoch millis; Hub.latitude/longitude (BigDecimal) -> DECIMAL(10,7).
--   Primitive Java fields are NOT NULL with a default (0, or 1 where the Java field is
--   initialised to true), because a NULL cannot be loaded into a primitive.
-- Ids: @GeneratedValue AUTO ids come from the shared table hibernate_sequence; the id columns
--   still carry AUTO_INCREMENT so rows can also be inserted by hand. HopDistance uses IDENTITY.
-- No foreign keys (rows may be inserted in any order). No UNIQUE on User.role,
--   Vehicle_Planning.vehicle_number or Vehicle_Planning.schedule_plan_id (mapped @OneToOne,
--   but many rows share a value).
-- =====================================================================================

CREATE DATABASE IF NOT EXISTS `dortavik` CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE DATABASE IF NOT EXISTS `dortavik_finance` CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;

CREATE USER IF NOT EXISTS 'dortavik'@'localhost' IDENTIFIED BY 'dortavik';
CREATE USER IF NOT EXISTS 'dortavik'@'127.0.0.1' IDENTIFIED BY 'dortavik';
GRANT ALL PRIVILEGES ON `dortavik`.* TO 'dortavik'@'localhost';
GRANT ALL PRIVILEGES ON `dortavik`.* TO 'dortavik'@'127.0.0.1';
GRANT ALL PRIVILEGES ON `dortavik_finance`.* TO 'dortavik'@'localhost';
GRANT ALL PRIVILEGES ON `dortavik_finance`.* TO 'dortavik'@'127.0.0.1';
FLUSH PRIVILEGES;

USE `dortavik`;

-- -------------------------------------------------------------------------------------
-- Id generation: with hibernate.id.new_generator_mappings=true (the Hibernate 5.2 default)
-- every @GeneratedValue AUTO id uses SequenceStyleGenerator, which on MySQL/MariaDB dialects
-- falls back to this one shared table. It must hold exactly one row, and next_val must stay
-- above the highest id of every AUTO table.
-- -------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS `hibernate_sequence` (
  `next_val` BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

INSERT INTO `hibernate_sequence` (`next_val`)
  SELECT 1000 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM `hibernate_sequence`);

-- =====================================================================================
-- Assessment (AssessmentPlan, AssessmentScore, Criteria, CriteriaTiers)
-- =====================================================================================

-- AssessmentPlan
CREATE TABLE IF NOT EXISTS `de_assessment_plan` (
  `de_assessment_plan_id` INT NOT NULL AUTO_INCREMENT,
  `isActive`              TINYINT(1) NOT NULL DEFAULT 0,
  `name`                  VARCHAR(255),
  PRIMARY KEY (`de_assessment_plan_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- AssessmentScore (de_assessment_plan_id: join column of AssessmentPlan.assessmentScoreList)
CREATE TABLE IF NOT EXISTS `de_assessment_score` (
  `de_assessment_score_id` INT NOT NULL AUTO_INCREMENT,
  `from`                   FLOAT NOT NULL DEFAULT 0,
  `to`                     FLOAT NOT NULL DEFAULT 0,
  `fit`                    VARCHAR(255),
  `de_assessment_plan_id`  INT,
  PRIMARY KEY (`de_assessment_score_id`),
  KEY `idx_de_assessment_score_plan` (`de_assessment_plan_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Criteria (de_assessment_plan_id: join column of AssessmentPlan.criteriaList)
CREATE TABLE IF NOT EXISTS `de_criteria` (
  `de_criteria_id`        INT NOT NULL AUTO_INCREMENT,
  `name`                  VARCHAR(255),
  `weight`                FLOAT NOT NULL DEFAULT 0,
  `de_assessment_plan_id` INT,
  PRIMARY KEY (`de_criteria_id`),
  KEY `idx_de_criteria_plan` (`de_assessment_plan_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- CriteriaTiers (de_criteria_id: join column of Criteria.criteriaTiersList)
CREATE TABLE IF NOT EXISTS `de_criteria_tiers` (
  `de_criteria_tiers_id` INT NOT NULL AUTO_INCREMENT,
  `from`                 FLOAT NOT NULL DEFAULT 0,
  `to`                   FLOAT NOT NULL DEFAULT 0,
  `weight`               FLOAT NOT NULL DEFAULT 0,
  `de_criteria_id`       INT,
  PRIMARY KEY (`de_criteria_tiers_id`),
  KEY `idx_de_criteria_tiers_criteria` (`de_criteria_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- =====================================================================================
-- Clients, business owners, commodities
-- =====================================================================================

-- BusinessOwner
CREATE TABLE IF NOT EXISTS `business_owner` (
  `id`                      INT NOT NULL AUTO_INCREMENT,
  `business_owner_name`     VARCHAR(255),
  `is_active`               TINYINT(1),
  `business_owner_email_id` VARCHAR(255),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Client (also read by native SQL as `dortavik`.`Client`, joined to
-- `dortavik_finance`.`client_billing_detail`.client_id)
CREATE TABLE IF NOT EXISTS `Client` (
  `id`              INT NOT NULL AUTO_INCREMENT,
  `code`            VARCHAR(255),
  `business_owner`  VARCHAR(255),
  `last_updated_on` DATETIME(3),
  PRIMARY KEY (`id`),
  KEY `idx_client_code` (`code`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ClientWareHouse (native SQL: Client_Ware_House.id)
CREATE TABLE IF NOT EXISTS `Client_Ware_House` (
  `id`        INT NOT NULL AUTO_INCREMENT,
  `code`      VARCHAR(255),
  `name`      VARCHAR(255),
  `client_id` INT,
  `is_active` TINYINT(1),
  PRIMARY KEY (`id`),
  KEY `idx_cwh_code` (`code`),
  KEY `idx_cwh_client` (`client_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ClientDocs
CREATE TABLE IF NOT EXISTS `Client_Docs` (
  `id`                  BIGINT NOT NULL AUTO_INCREMENT,
  `vehicle_planning_id` BIGINT,
  `lr`                  VARCHAR(255),
  `tc`                  VARCHAR(255),
  `weight`              INT,
  `weight_slip`         VARCHAR(255),
  `bags_num`            INT,
  `goods_val`           INT,
  `updated_by`          VARCHAR(255),
  `opc_trip_code`       VARCHAR(255),
  `update_time`         DATETIME(3),
  `trip_start_time`     DATETIME(3),
  `green_time`          DATETIME(3),
  `green_user`          VARCHAR(255),
  `lr_image`            TINYINT(1),
  `gate_pass_image`     TINYINT(1),
  `thc_image`           TINYINT(1),
  `trip_sheet`          VARCHAR(255),
  `gate_pass_string`    VARCHAR(255),
  `thc_string`          VARCHAR(255),
  PRIMARY KEY (`id`),
  KEY `idx_client_docs_vp` (`vehicle_planning_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ClientRoute
CREATE TABLE IF NOT EXISTS `client_route` (
  `id`                INT NOT NULL AUTO_INCREMENT,
  `client_id`         INT,
  `route_id`          INT,
  `client_route_name` VARCHAR(255),
  `start_point_id`    INT,
  `end_point_id`      INT,
  `created_by`        VARCHAR(255),
  `is_active`         TINYINT(1),
  `auto_created`      TINYINT(1),
  `created_date`      BIGINT,
  `last_updated_date` BIGINT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ClientRouteDetail
CREATE TABLE IF NOT EXISTS `client_route_detail` (
  `id`                INT NOT NULL AUTO_INCREMENT,
  `client_route_id`   INT,
  `tat`               DOUBLE,
  `vehicle_type`      VARCHAR(255),
  `created_by`        VARCHAR(255),
  `is_active`         TINYINT(1),
  `created_date`      BIGINT,
  `last_updated_date` BIGINT,
  `trip_type`         VARCHAR(255),
  PRIMARY KEY (`id`),
  KEY `idx_crd_client_route` (`client_route_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ClientRouteTouchPointDetail
CREATE TABLE IF NOT EXISTS `client_route_touch_point_detail` (
  `id`                INT NOT NULL AUTO_INCREMENT,
  `client_route_id`   INT,
  `cwh_id`            INT,
  `sequence`          INT,
  `document_required` TINYINT(1),
  `is_active`         TINYINT(1),
  `created_date`      BIGINT,
  `last_updated_date` BIGINT,
  PRIMARY KEY (`id`),
  KEY `idx_crtpd_client_route` (`client_route_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Commodity
CREATE TABLE IF NOT EXISTS `commodities` (
  `id`              INT NOT NULL AUTO_INCREMENT,
  `commodity`       VARCHAR(255),
  `updated_by`      VARCHAR(255),
  `last_updated_on` DATETIME(3),
  `created_by`      VARCHAR(255),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- CommodityTemperature
CREATE TABLE IF NOT EXISTS `commodity_temperature` (
  `id`                INT NOT NULL AUTO_INCREMENT,
  `client_id`         INT,
  `commodity_id`      INT,
  `min_temperature`   DOUBLE,
  `max_temperature`   DOUBLE,
  `set_temperature`   DOUBLE,
  `updated_by`        VARCHAR(255),
  `last_updated_on`   DATETIME(3),
  `created_by`        VARCHAR(255),
  `mode_of_operation` VARCHAR(255),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- =====================================================================================
-- Driver family (all extend AbstractEntity: <table>_id BIGINT, archived, created_date,
-- updated_date; every Joda DateTime is stored as BIGINT epoch millis)
-- =====================================================================================

-- Driver (native SQL: driver.fit, driver.archived)
CREATE TABLE IF NOT EXISTS `driver` (
  `driver_id`                BIGINT NOT NULL AUTO_INCREMENT,
  `archived`                 TINYINT(1) NOT NULL DEFAULT 0,
  `created_date`             BIGINT,
  `updated_date`             BIGINT,
  `full_name`                VARCHAR(255),
  `date_of_birth`            BIGINT,
  `age`                      INT,
  `truck_driving_experience` FLOAT,
  `years_in_company`         FLOAT,
  `monthly_income`           DOUBLE,
  `police_verification`      TINYINT(1) NOT NULL DEFAULT 1,
  `home_visit`               TINYINT(1) NOT NULL DEFAULT 1,
  `bank_account_number`      VARCHAR(255),
  `medical_certificate`      TINYINT(1) NOT NULL DEFAULT 1,
  `company_name`             VARCHAR(255),
  `score`                    DECIMAL(5,2) NOT NULL DEFAULT 0.00,
  `fit`                      VARCHAR(255),
  `company_type`             VARCHAR(255),
  `route`                    VARCHAR(255),
  `generated_pilot_id`       VARCHAR(255),
  `tyre_count_id`            BIGINT,
  `education_level_id`       BIGINT,
  `marital_status_id`        BIGINT,
  PRIMARY KEY (`driver_id`),
  KEY `idx_driver_archived_fit` (`archived`, `fit`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- DriverAddress
CREATE TABLE IF NOT EXISTS `driver_address` (
  `driver_address_id`  BIGINT NOT NULL AUTO_INCREMENT,
  `archived`           TINYINT(1) NOT NULL DEFAULT 0,
  `created_date`       BIGINT,
  `updated_date`       BIGINT,
  `driver_id`          BIGINT,
  `address`            VARCHAR(255),
  `current_address`    TINYINT(1) NOT NULL DEFAULT 1,
  `hub_house_distance` VARCHAR(255),
  PRIMARY KEY (`driver_address_id`),
  KEY `idx_driver_address_driver` (`driver_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- DriverDocument
CREATE TABLE IF NOT EXISTS `driver_document` (
  `driver_document_id` BIGINT NOT NULL AUTO_INCREMENT,
  `archived`           TINYINT(1) NOT NULL DEFAULT 0,
  `created_date`       BIGINT,
  `updated_date`       BIGINT,
  `driver_id`          BIGINT,
  `document_type`      VARCHAR(255),
  `document_number`    VARCHAR(255),
  PRIMARY KEY (`driver_document_id`),
  KEY `idx_driver_document_driver` (`driver_id`),
  KEY `idx_driver_document_number` (`document_number`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- DriverFamilyKid
CREATE TABLE IF NOT EXISTS `driver_family_kid` (
  `driver_family_kid_id` BIGINT NOT NULL AUTO_INCREMENT,
  `archived`             TINYINT(1) NOT NULL DEFAULT 0,
  `created_date`         BIGINT,
  `updated_date`         BIGINT,
  `driver_id`            BIGINT,
  `kids_count`           INT,
  `kids_in_school`       TINYINT(1) NOT NULL DEFAULT 0,
  `girl_school_type`     VARCHAR(255),
  PRIMARY KEY (`driver_family_kid_id`),
  KEY `idx_driver_family_kid_driver` (`driver_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- DriverFeedback
CREATE TABLE IF NOT EXISTS `driver_feedback` (
  `driver_feedback_id`   BIGINT NOT NULL AUTO_INCREMENT,
  `archived`             TINYINT(1) NOT NULL DEFAULT 0,
  `created_date`         BIGINT,
  `updated_date`         BIGINT,
  `driver_id`            BIGINT,
  `interviewed`          TINYINT(1) NOT NULL DEFAULT 0,
  `interviewed_by`       VARCHAR(255),
  `selected`             TINYINT(1) NOT NULL DEFAULT 0,
  `recommended_for_algo` VARCHAR(255),
  `feedback`             VARCHAR(255),
  PRIMARY KEY (`driver_feedback_id`),
  KEY `idx_driver_feedback_driver` (`driver_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- DriverGuarantor
CREATE TABLE IF NOT EXISTS `driver_guarantor` (
  `driver_guarantor_id` BIGINT NOT NULL AUTO_INCREMENT,
  `archived`            TINYINT(1) NOT NULL DEFAULT 0,
  `created_date`        BIGINT,
  `updated_date`        BIGINT,
  `driver_id`           BIGINT,
  PRIMARY KEY (`driver_guarantor_id`),
  KEY `idx_driver_guarantor_driver` (`driver_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- DriverHub (hub_id -> Hub.id)
CREATE TABLE IF NOT EXISTS `driver_hub` (
  `driver_hub_id`  BIGINT NOT NULL AUTO_INCREMENT,
  `archived`       TINYINT(1) NOT NULL DEFAULT 0,
  `created_date`   BIGINT,
  `updated_date`   BIGINT,
  `driver_id`      BIGINT,
  `hub_id`         INT,
  `effective_date` BIGINT,
  `end_date`       BIGINT,
  PRIMARY KEY (`driver_hub_id`),
  KEY `idx_driver_hub_driver` (`driver_id`),
  KEY `idx_driver_hub_hub` (`hub_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- DriverPhone
CREATE TABLE IF NOT EXISTS `driver_phone` (
  `driver_phone_id` BIGINT NOT NULL AUTO_INCREMENT,
  `archived`        TINYINT(1) NOT NULL DEFAULT 0,
  `created_date`    BIGINT,
  `updated_date`    BIGINT,
  `driver_id`       BIGINT,
  `phone_number`    VARCHAR(255),
  PRIMARY KEY (`driver_phone_id`),
  KEY `idx_driver_phone_driver` (`driver_id`),
  KEY `idx_driver_phone_number` (`phone_number`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- DriverReference
CREATE TABLE IF NOT EXISTS `driver_reference` (
  `driver_reference_id` BIGINT NOT NULL AUTO_INCREMENT,
  `archived`            TINYINT(1) NOT NULL DEFAULT 0,
  `created_date`        BIGINT,
  `updated_date`        BIGINT,
  `driver_id`           BIGINT,
  PRIMARY KEY (`driver_reference_id`),
  KEY `idx_driver_reference_driver` (`driver_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- DriverStatus
CREATE TABLE IF NOT EXISTS `driver_status` (
  `driver_status_id` BIGINT NOT NULL AUTO_INCREMENT,
  `archived`         TINYINT(1) NOT NULL DEFAULT 0,
  `created_date`     BIGINT,
  `updated_date`     BIGINT,
  `driver_id`        BIGINT,
  `status`           VARCHAR(255),
  `status_date`      BIGINT,
  PRIMARY KEY (`driver_status_id`),
  KEY `idx_driver_status_driver` (`driver_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- DocumentType
CREATE TABLE IF NOT EXISTS `document_type` (
  `document_type_id`        BIGINT NOT NULL AUTO_INCREMENT,
  `archived`                TINYINT(1) NOT NULL DEFAULT 0,
  `created_date`            BIGINT,
  `updated_date`            BIGINT,
  `document_type_name`      VARCHAR(255),
  `required_for_onboarding` TINYINT(1) NOT NULL DEFAULT 0,
  PRIMARY KEY (`document_type_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- EducationLevel
CREATE TABLE IF NOT EXISTS `education_level` (
  `education_level_id` BIGINT NOT NULL AUTO_INCREMENT,
  `archived`           TINYINT(1) NOT NULL DEFAULT 0,
  `created_date`       BIGINT,
  `updated_date`       BIGINT,
  `name`               VARCHAR(255),
  PRIMARY KEY (`education_level_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- MaritalStatus
CREATE TABLE IF NOT EXISTS `marital_status` (
  `marital_status_id` BIGINT NOT NULL AUTO_INCREMENT,
  `archived`          TINYINT(1) NOT NULL DEFAULT 0,
  `created_date`      BIGINT,
  `updated_date`      BIGINT,
  `name`              VARCHAR(255),
  PRIMARY KEY (`marital_status_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- TyreCount
CREATE TABLE IF NOT EXISTS `tyre_count` (
  `tyre_count_id` BIGINT NOT NULL AUTO_INCREMENT,
  `archived`      TINYINT(1) NOT NULL DEFAULT 0,
  `created_date`  BIGINT,
  `updated_date`  BIGINT,
  `name`          VARCHAR(255),
  PRIMARY KEY (`tyre_count_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- =====================================================================================
-- Users, roles, permissions, sections
-- =====================================================================================

-- Role (target of User.role and permission.role_id)
CREATE TABLE IF NOT EXISTS `Role` (
  `id`   INT NOT NULL AUTO_INCREMENT,
  `name` VARCHAR(255),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- PermissionType (AbstractEntity)
CREATE TABLE IF NOT EXISTS `permission_type` (
  `permission_type_id` BIGINT NOT NULL AUTO_INCREMENT,
  `archived`           TINYINT(1) NOT NULL DEFAULT 0,
  `created_date`       BIGINT,
  `updated_date`       BIGINT,
  `name`               VARCHAR(255),
  PRIMARY KEY (`permission_type_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Permission (AbstractEntity)
CREATE TABLE IF NOT EXISTS `permission` (
  `permission_id`      BIGINT NOT NULL AUTO_INCREMENT,
  `archived`           TINYINT(1) NOT NULL DEFAULT 0,
  `created_date`       BIGINT,
  `updated_date`       BIGINT,
  `role_id`            INT,
  `permission_type_id` BIGINT,
  `permitted`          TINYINT(1) NOT NULL DEFAULT 0,
  PRIMARY KEY (`permission_id`),
  KEY `idx_permission_role` (`role_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- User (native SQL: dortavik.User.user_name, dortavik.User.role; role is NOT unique)
CREATE TABLE IF NOT EXISTS `User` (
  `id`               INT NOT NULL AUTO_INCREMENT,
  `contact_no`       BIGINT,
  `email`            VARCHAR(255),
  `designation`      VARCHAR(255),
  `education_qual`   VARCHAR(255),
  `emp_code`         VARCHAR(255),
  `first_name`       VARCHAR(255),
  `last_name`        VARCHAR(255),
  `marital_status`   TINYINT NOT NULL DEFAULT 0,
  `login_status`     TINYINT(1),
  `role`             INT,
  `user_name`        VARCHAR(255),
  `password`         VARCHAR(255),
  `current_location` VARCHAR(255),
  `client_code`      VARCHAR(255),
  `access_hubs`      VARCHAR(255),
  PRIMARY KEY (`id`),
  KEY `idx_user_user_name` (`user_name`),
  KEY `idx_user_role` (`role`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- UserToken
CREATE TABLE IF NOT EXISTS `user_token` (
  `id`      INT NOT NULL AUTO_INCREMENT,
  `user_id` INT,
  `token`   VARCHAR(255),
  PRIMARY KEY (`id`),
  KEY `idx_user_token_token` (`token`),
  KEY `idx_user_token_user` (`user_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Section
CREATE TABLE IF NOT EXISTS `section` (
  `id`           BIGINT NOT NULL AUTO_INCREMENT,
  `start_hub_id` INT,
  `end_hub_id`   INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- UserSection
CREATE TABLE IF NOT EXISTS `user_section` (
  `id`                     INT NOT NULL AUTO_INCREMENT,
  `email_id`               VARCHAR(255),
  `responsible_section_id` BIGINT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- PilotAvailability (native SQL: dortavik.Pilot_availability.pilot_id)
CREATE TABLE IF NOT EXISTS `Pilot_availability` (
  `id`                        INT NOT NULL AUTO_INCREMENT,
  `start_time`                DATETIME(3),
  `end_time`                  DATETIME(3),
  `current_hub`               VARCHAR(255),
  `next_availability_time`    DATETIME(3),
  `current_availability_time` DATETIME(3),
  `availability_status`       INT,
  `pilot_id`                  INT,
  `parent_hub`                VARCHAR(255),
  PRIMARY KEY (`id`),
  KEY `idx_pilot_availability_pilot` (`pilot_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- =====================================================================================
-- Hubs, routes, hops
-- =====================================================================================

-- Hub (native SQL: Hub.id, Hub.hub_code)
CREATE TABLE IF NOT EXISTS `Hub` (
  `id`                  INT NOT NULL AUTO_INCREMENT,
  `city`                VARCHAR(255),
  `gps_code`            VARCHAR(255),
  `hub_code`            VARCHAR(255),
  `latitude`            DECIMAL(10,7),
  `longitude`           DECIMAL(10,7),
  `hub_available`       TINYINT(1),
  `helpline_number`     VARCHAR(255),
  `pilot_available`     TINYINT(1),
  `state`               VARCHAR(255),
  `zone_available`      TINYINT(1),
  `is_active`           TINYINT(1),
  `warehouse_available` TINYINT(1),
  PRIMARY KEY (`id`),
  KEY `idx_hub_hub_code` (`hub_code`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- HubDistance (native SQL: Hub_Distances.source, .destination)
CREATE TABLE IF NOT EXISTS `Hub_Distances` (
  `id`               INT NOT NULL AUTO_INCREMENT,
  `tat`              DOUBLE,
  `vehicle_type`     INT NOT NULL DEFAULT 0,
  `destination`      VARCHAR(255),
  `source`           VARCHAR(255),
  `22ft_toll`        INT,
  `22ft_behti`       INT,
  `22ft_border_tax`  INT,
  `22ft_load_unload` INT,
  `32ft_toll`        INT,
  `32ft_behti`       INT,
  `32ft_border_tax`  INT,
  `32ft_load_unload` INT,
  `distance`         DOUBLE,
  `is_active`        TINYINT(1),
  PRIMARY KEY (`id`),
  KEY `idx_hub_distances_source` (`source`),
  KEY `idx_hub_distances_destination` (`destination`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- HopDistance (@Table `dortavik`.`hop_distance`, IDENTITY id; created_date and
-- last_updated_date are @Column(nullable=false), set by @PrePersist/@PreUpdate)
CREATE TABLE IF NOT EXISTS `hop_distance` (
  `id`                           INT NOT NULL AUTO_INCREMENT,
  `created_date`                 BIGINT NOT NULL,
  `last_updated_date`            BIGINT NOT NULL,
  `hop_route`                    VARCHAR(255),
  `start_hub_id`                 INT,
  `end_hub_id`                   INT,
  `distance`                     DOUBLE NOT NULL DEFAULT 0,
  `number_of_entries_considered` INT,
  `ratio_of_entries_considered`  DOUBLE NOT NULL DEFAULT 0,
  PRIMARY KEY (`id`),
  KEY `idx_hop_distance_hubs` (`start_hub_id`, `end_hub_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- hop_states: no entity; named only by native SQL
-- (VehiclePlanningMySQLRepository.getStatesForTrip: state, start_hub_code, end_hub_code)
CREATE TABLE IF NOT EXISTS `hop_states` (
  `state`          VARCHAR(255),
  `start_hub_code` VARCHAR(255),
  `end_hub_code`   VARCHAR(255),
  KEY `idx_hop_states_hubs` (`start_hub_code`, `end_hub_code`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Route (native SQL: dortavik.Route.total_distance, Route.id)
CREATE TABLE IF NOT EXISTS `Route` (
  `id`                INT NOT NULL AUTO_INCREMENT,
  `route_name`        VARCHAR(255),
  `tat`               INT NOT NULL DEFAULT 0,
  `via`               VARCHAR(255),
  `total_distance`    VARCHAR(255),
  `22ft_toll_advance` INT,
  `32ft_toll_advance` INT,
  `is_active`         TINYINT(1),
  `updated_by`        VARCHAR(255),
  `last_updated_on`   DATETIME(3),
  PRIMARY KEY (`id`),
  KEY `idx_route_route_name` (`route_name`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- RoutePlan (native SQL: Route_Plan.route_id, .hub_id, .stop_sequence)
CREATE TABLE IF NOT EXISTS `Route_Plan` (
  `id`            INT NOT NULL AUTO_INCREMENT,
  `route_id`      INT,
  `hub_id`        INT,
  `stop_sequence` INT,
  PRIMARY KEY (`id`),
  KEY `idx_route_plan_route` (`route_id`, `stop_sequence`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- SchedulePlan (native SQL: Schedule_Plan.id, .start_point_id, .end_point_id)
CREATE TABLE IF NOT EXISTS `Schedule_Plan` (
  `id`               INT NOT NULL AUTO_INCREMENT,
  `client`           VARCHAR(255),
  `route_id`         INT,
  `placement_time`   TIME,
  `std`              TIME,
  `sta`              TIME,
  `tat`              INT,
  `vehicle_type`     VARCHAR(255),
  `start_point_id`   INT,
  `end_point_id`     INT,
  `is_active`        TINYINT(1) NOT NULL DEFAULT 0,
  `trip_type`        VARCHAR(255),
  `client_trip_type` VARCHAR(255),
  `act_vehicle_type` VARCHAR(255),
  `client_route_id`  INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- =====================================================================================
-- Vehicles, planning, tracking
-- =====================================================================================

-- Vehicle (assigned String id). Native SQL also reads it as dortavik.Vehicle: see the view
-- `Vehicle` at the end of this file.
CREATE TABLE IF NOT EXISTS `vehicle` (
  `vehicle_number`             VARCHAR(255) NOT NULL,
  `model`                      VARCHAR(255),
  `owner`                      VARCHAR(255),
  `vehicle_type`               VARCHAR(255),
  `created_by`                 VARCHAR(255),
  `updated_by`                 VARCHAR(255),
  `last_updated_on`            DATETIME(3),
  `under_maintenance`          TINYINT(1),
  `vehicle_maintenance_reason` VARCHAR(255),
  `client`                     VARCHAR(255),
  `is_up_registered`           TINYINT(1),
  `route`                      VARCHAR(255),
  `fuel_sensor_status`         VARCHAR(255),
  `is_active`                  TINYINT(1),
  `is_valid`                   TINYINT(1),
  `chassis_number`             VARCHAR(255),
  `engine_number`              VARCHAR(255),
  `business_owner`             VARCHAR(255),
  `business_owner_id`          INT,
  PRIMARY KEY (`vehicle_number`),
  KEY `idx_vehicle_vehicle_type` (`vehicle_type`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- VehicleAvailability
CREATE TABLE IF NOT EXISTS `Vehicle_Availability` (
  `id`             INT NOT NULL AUTO_INCREMENT,
  `client`         VARCHAR(255),
  `route_id`       INT,
  `vehicle_number` VARCHAR(255),
  `vehicle_type`   VARCHAR(255),
  `available_at`   VARCHAR(255),
  `updated_by`     VARCHAR(255),
  `updated_time`   DATETIME(3),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- VehicleMaintenanceRecord (reason, updatedBy, createdBy have no @Column: Java names kept)
CREATE TABLE IF NOT EXISTS `Vehicle_Maintenance_Record` (
  `id`                         INT NOT NULL AUTO_INCREMENT,
  `vehicle_number`             VARCHAR(255),
  `total_kms_travelled`        INT,
  `placement_date`             DATE,
  `maintenance_date`           DATE,
  `hub_code`                   VARCHAR(255),
  `vehicle_maintenance_status` VARCHAR(255),
  `vehicle_maintenance_reason` VARCHAR(255),
  `reason`                     VARCHAR(255),
  `updatedBy`                  VARCHAR(255),
  `createdBy`                  VARCHAR(255),
  `last_updated`               DATETIME(3),
  PRIMARY KEY (`id`),
  KEY `idx_vmr_vehicle_number` (`vehicle_number`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- VehiclePlanning (vehicle_number and schedule_plan_id are NOT unique)
CREATE TABLE IF NOT EXISTS `Vehicle_Planning` (
  `id`                  BIGINT NOT NULL AUTO_INCREMENT,
  `client_code`         VARCHAR(255),
  `trip_code`           VARCHAR(255),
  `created_by`          VARCHAR(255),
  `started_by`          VARCHAR(255),
  `closed_by`           VARCHAR(255),
  `placement_time`      TIME,
  `available_since`     DATETIME(3),
  `placement_date`      DATETIME(3),
  `dispatch_time`       TIME,
  `vehicle_type`        VARCHAR(255),
  `remarks`             VARCHAR(255),
  `route_id`            INT,
  `status`              VARCHAR(255),
  `recommended`         TINYINT(1) NOT NULL DEFAULT 0,
  `updated_time`        DATETIME(3),
  `act_start_time`      DATETIME(3),
  `act_end_time`        DATETIME(3),
  `manual_start_time`   DATETIME(3),
  `manual_close_time`   DATETIME(3),
  `tat`                 INT,
  `in_hub`              TINYINT(1) NOT NULL DEFAULT 0,
  `start_time`          DATETIME(3),
  `end_time`            DATETIME(3),
  `act_placement_time`  DATETIME(3),
  `act_planning_time`   DATETIME(3),
  `vehicle_number`      VARCHAR(255),
  `total_distance`      DOUBLE NOT NULL DEFAULT 0,
  `delay_mins`          INT NOT NULL DEFAULT 0,
  `updated_by`          VARCHAR(255),
  `in_cwh`              TINYINT(1) NOT NULL DEFAULT 0,
  `cwh_waiting_time`    INT NOT NULL DEFAULT 0,
  `schedule_plan_id`    INT,
  `pod_status`          TINYINT(1),
  `pod_number`          VARCHAR(255),
  `is_active`           TINYINT(1),
  `commodity_id`        INT,
  `trip_type`           VARCHAR(255),
  `client_route_id`     INT,
  `placement_date_time` DATETIME(3),
  `is_trip_verified`    TINYINT(1) DEFAULT 0,
  PRIMARY KEY (`id`),
  KEY `idx_vp_vehicle_number` (`vehicle_number`),
  KEY `idx_vp_trip_code` (`trip_code`),
  KEY `idx_vp_schedule_plan` (`schedule_plan_id`),
  KEY `idx_vp_status` (`status`),
  KEY `idx_vp_updated_time` (`updated_time`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- VehicleTracking (entity table vehicle_tracking_v2; native SQL also names it
-- Vehicle_Tracking: see the view at the end of this file)
CREATE TABLE IF NOT EXISTS `vehicle_tracking_v2` (
  `id`                      BIGINT NOT NULL AUTO_INCREMENT,
  `veh_number`              VARCHAR(255),
  `vehicle_planning_id`     BIGINT,
  `hub`                     VARCHAR(255),
  `hub_in_time`             DATETIME(3),
  `hub_out_time`            DATETIME(3),
  `remarks`                 VARCHAR(255),
  `status`                  VARCHAR(255),
  `location`                VARCHAR(255),
  `time`                    DATETIME(3),
  `eta`                     DATETIME(3),
  `eta_new`                 DATETIME(3),
  `act_time_reached`        DATETIME(3),
  `sequence`                INT NOT NULL DEFAULT 0,
  `veh_in_hub`              TINYINT(1),
  `checklist`               TINYINT(1),
  `veh_hub_status`          VARCHAR(255),
  `hs_action`               VARCHAR(255),
  `hs_emp_id`               VARCHAR(255),
  `hs_hub_in_time`          DATETIME(3),
  `hs_hub_out_time`         DATETIME(3),
  `cwh_in_time`             DATETIME(3),
  `cwh_out_time`            DATETIME(3),
  `selected_hop`            VARCHAR(255),
  `checklist_fill_eligible` TINYINT(1),
  `incoming_cash_filled`    TINYINT(1),
  `outgoing_cash_filled`    TINYINT(1),
  `via_gps`                 TINYINT(1),
  `next_hub`                VARCHAR(255),
  `old_id`                  BIGINT,
  `pilot_assigned`          TINYINT(1) NOT NULL DEFAULT 0,
  `first_pitstop_tracking`  TINYINT(1) NOT NULL DEFAULT 0,
  `last_pitstop_tracking`   TINYINT(1) NOT NULL DEFAULT 0,
  PRIMARY KEY (`id`),
  KEY `idx_vt_vehicle_planning` (`vehicle_planning_id`, `sequence`),
  KEY `idx_vt_eta` (`eta`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- VehiclesAllocated
CREATE TABLE IF NOT EXISTS `Vehicle_Allocated` (
  `id`           BIGINT NOT NULL AUTO_INCREMENT,
  `number`       VARCHAR(255),
  `allocated_on` DATETIME(3),
  `allocated_by` VARCHAR(255),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- =====================================================================================
-- Alternative spellings used by native SQL. With lower_case_table_names=0 table names are
-- case-sensitive, so these are separate names; each is a simple (updatable) view over the
-- entity's table, so both names read and write the same rows.
--   dortavik.Vehicle  -> vehicle              (VehiclePlanningMySQLRepository.getRecentlyClosedReeferVehicles)
--   Vehicle_Tracking  -> vehicle_tracking_v2  (ClientWareHouseMySQLRepository.find{Start,End}ByVehicleTrackingId)
-- SQL SECURITY INVOKER: the view runs with the caller's rights, so it does not depend on the
-- account that loaded this file. CREATE OR REPLACE refreshes the column list on every load.
-- =====================================================================================
CREATE OR REPLACE SQL SECURITY INVOKER VIEW `Vehicle` AS
  SELECT * FROM `vehicle`;

CREATE OR REPLACE SQL SECURITY INVOKER VIEW `Vehicle_Tracking` AS
  SELECT * FROM `vehicle_tracking_v2`;

-- =====================================================================================
-- dortavik_finance
-- =====================================================================================
USE `dortavik_finance`;

-- client_billing_detail: joined by ClientBusinessMySqlRepository
-- (cl.id = cbd.client_id, cbd.id IS NULL)
CREATE TABLE IF NOT EXISTS `client_billing_detail` (
  `id`        BIGINT NOT NULL AUTO_INCREMENT,
  `client_id` INT,
  PRIMARY KEY (`id`),
  KEY `idx_cbd_client` (`client_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

USE `dortavik`;
