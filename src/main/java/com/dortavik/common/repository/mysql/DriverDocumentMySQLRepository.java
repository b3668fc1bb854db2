package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.Driver;
import com.dortavik.common.model.DriverDocument;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

/**
 * findAllByDriver returns an empty list, not null, when the driver has no documents.
 */
public interface DriverDocumentMySQLRepository extends CrudRepository<DriverDocument, Long> {

  /**
   * This method is used to find a complete list of DriverDocument by driver in mysql
   *
   * @param driver
   * @return {@link List} of {@link DriverDocument}
   */
  List<DriverDocument> findAllByDriver(Driver driver);
}
