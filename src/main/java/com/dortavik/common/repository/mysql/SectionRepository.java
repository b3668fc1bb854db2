/*
 * Provides stock CRUD for Section entities, whose ids are Long.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.Section;

import org.springframework.data.repository.CrudRepository;

public interface SectionRepository extends CrudRepository<Section, Long> {

}
