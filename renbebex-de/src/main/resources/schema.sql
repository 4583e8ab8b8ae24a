-- Schema of the renbebex database (H2), created at start; only what the models use.

-- persons, surveys, samples, occurrences, comments
CREATE TABLE IF NOT EXISTS person (id INT AUTO_INCREMENT PRIMARY KEY, first_name VARCHAR(255), last_name VARCHAR(255),
  email VARCHAR(255), external_key VARCHAR(255), active BOOLEAN DEFAULT TRUE, created_by INT, modified_by INT);
CREATE TABLE IF NOT EXISTS survey (id INT AUTO_INCREMENT PRIMARY KEY, title VARCHAR(255), availability VARCHAR(32),
  owner_id INT, parent_id INT DEFAULT 0, website_id INT DEFAULT 0);
CREATE TABLE IF NOT EXISTS sample (id INT AUTO_INCREMENT PRIMARY KEY, uuid UUID UNIQUE, survey_id INT, recorder_id INT,
  date_start DATE, date_end DATE, date_type VARCHAR(16), position_type VARCHAR(16), mtb VARCHAR(16), wkt VARCHAR(4000),
  wkt_epsg INT, precision INT, location_comment VARCHAR(4000), created_by INT, modified_by INT);
CREATE TABLE IF NOT EXISTS sample_attribute (sample_id INT, attribute_id INT, attribute_value VARCHAR(4000));
CREATE TABLE IF NOT EXISTS occurrence (id INT AUTO_INCREMENT PRIMARY KEY, uuid UUID, sample_id INT, taxon_id INT,
  determiner_id INT, status VARCHAR(32), amount VARCHAR(32), record_status VARCHAR(32), external_key VARCHAR(255),
  occurrence_comment VARCHAR(4000));
CREATE TABLE IF NOT EXISTS comment (id INT AUTO_INCREMENT PRIMARY KEY, entity_type VARCHAR(32), entity_id INT,
  text VARCHAR(4000));

-- taxa
CREATE TABLE IF NOT EXISTS taxon (id INT PRIMARY KEY, taxon_list_id INT, taxon_meaning_id INT, name VARCHAR(255),
  authority VARCHAR(255), preferred BOOLEAN, taxon_group VARCHAR(64), external_key VARCHAR(255), parent_meaning_id INT);

-- users, user groups, mail, publications
CREATE TABLE IF NOT EXISTS users (id INT AUTO_INCREMENT PRIMARY KEY, person_id INT, login VARCHAR(255),
  street VARCHAR(255), zip VARCHAR(32), city VARCHAR(255), phone VARCHAR(64), mobile VARCHAR(64), organization VARCHAR(255));
CREATE TABLE IF NOT EXISTS user_info (user_id INT PRIMARY KEY, email VARCHAR(255), first_name VARCHAR(255),
  last_name VARCHAR(255));
CREATE TABLE IF NOT EXISTS user_group (user_id INT, name VARCHAR(255));
CREATE TABLE IF NOT EXISTS publication (id INT AUTO_INCREMENT PRIMARY KEY, survey_id INT, title VARCHAR(1000),
  author VARCHAR(1000), turboveg_id VARCHAR(64), "YEAR" INT); -- YEAR is a keyword in H2: quote it in SQL

-- shopping carts, clearings
CREATE TABLE IF NOT EXISTS shopping_cart (id INT AUTO_INCREMENT PRIMARY KEY, uuid UUID UNIQUE, name VARCHAR(255),
  owner_id INT, status VARCHAR(16), sample_count INT DEFAULT 0);
CREATE TABLE IF NOT EXISTS shopping_cart_criterion (id INT AUTO_INCREMENT PRIMARY KEY, cart_id INT, survey_id INT,
  taxon_id INT);
CREATE TABLE IF NOT EXISTS shopping_cart_sample (cart_id INT, sample_id INT, PRIMARY KEY (cart_id, sample_id));
CREATE TABLE IF NOT EXISTS clearing (id INT AUTO_INCREMENT PRIMARY KEY, cart_id INT, data_owner_id INT,
  status VARCHAR(16), UNIQUE (cart_id, data_owner_id));

-- import jobs
CREATE TABLE IF NOT EXISTS import_job (id UUID PRIMARY KEY, started_by INT, survey_name VARCHAR(255),
  creation_time TIMESTAMP, sample_count INT, imported INT DEFAULT 0, skipped INT DEFAULT 0, failed INT DEFAULT 0);
CREATE TABLE IF NOT EXISTS import_job_message (id INT AUTO_INCREMENT PRIMARY KEY, import_job_id UUID,
  message VARCHAR(1000000));
