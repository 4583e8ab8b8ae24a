-- Taxa seed, loaded at every start (MERGE: idempotent). Lists: 1 main, 4 fallback. Names sharing a
-- taxon_meaning_id are synonyms of the preferred one; parent_meaning_id builds the tree.
MERGE INTO taxon (id, taxon_list_id, taxon_meaning_id, name, authority, preferred, taxon_group, external_key, parent_meaning_id) KEY (id) VALUES
(1, 1, 100, 'Spermatophyta', NULL, TRUE, 'Spermatophyta', 'SPERMATOPHYTA', NULL),
(2, 1, 101, 'Ranunculaceae', 'Juss.', TRUE, 'Spermatophyta', 'RANUNCULACEAE', 100),
(3, 1, 102, 'Ranunculus', 'L.', TRUE, 'Spermatophyta', 'RANUNCULUS', 101),
(4, 1, 103, 'Ranunculus acris', 'L.', TRUE, 'Spermatophyta', 'RANU-ACR', 102),
(5, 1, 103, 'Ranunculus acer', 'auct.', FALSE, 'Spermatophyta', 'RANU-ACE', 102),
(6, 1, 104, 'Ranunculus repens', 'L.', TRUE, 'Spermatophyta', 'RANU-REP', 102),
(7, 1, 105, 'Ranunculus acris subsp. friesianus', '(Jord.) Syme', TRUE, 'Spermatophyta', 'RANU-ACR-FRI', 103),
(8, 1, 105, 'Ranunculus friesianus', 'Jord.', FALSE, 'Spermatophyta', 'RANU-FRI', 103),
(9, 1, 106, 'Ranunculus ficaria', 'L.', TRUE, 'Spermatophyta', 'RANU-FIC', 102),
(10, 1, 106, 'Ficaria verna', 'Huds.', FALSE, 'Spermatophyta', 'FICA-VER', 102),
(11, 1, 110, 'Pteridophyta', NULL, TRUE, 'Pteridophyta', 'PTERIDOPHYTA', NULL),
(12, 1, 111, 'Equisetum arvense', 'L.', TRUE, 'Pteridophyta', 'EQUI-ARV', 110),
(13, 1, 120, 'Polytrichum commune', 'Hedw.', TRUE, 'Bryophyta', 'POLY-COM', NULL),
(14, 1, 130, 'Chara vulgaris', 'L.', TRUE, 'Rest', 'CHAR-VUL', NULL),
(1001, 4, 900, 'Ranunculus illyricus', 'L.', TRUE, 'Spermatophyta', 'GSL-RANU-ILL', NULL),
(1002, 4, 901, 'Ranunculus polyanthemos', 'L.', TRUE, 'Spermatophyta', 'GSL-RANU-POL', NULL);
