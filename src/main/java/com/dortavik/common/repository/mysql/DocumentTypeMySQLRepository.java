package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.DocumentType;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

/**
 * Same rows as findAll(), but typed as a List so callers need no cast.
 */
@Repository
public interface DocumentTypeMySQLRepository extends CrudRepository<DocumentType, Long> {

  /**
   * This method is used to get all the records of DocumentType in mysql
   *
   * @return list of {@link DocumentType}
   */
  @Query("select d from DocumentType d")
  List<DocumentType> getAllDocumentTypes();
}
