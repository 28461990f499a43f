-- Categories and letters of the app, run once when the database is created.
CREATE TABLE category (_id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE letter (_id INTEGER PRIMARY KEY, cat_id INTEGER NOT NULL REFERENCES category (_id), name TEXT NOT NULL, file_name TEXT NOT NULL, template_name TEXT NOT NULL, params TEXT NOT NULL, fields TEXT NOT NULL, hints TEXT NOT NULL);
INSERT INTO category VALUES (1, 'Banque');
INSERT INTO category VALUES (2, 'Logement');
INSERT INTO letter VALUES (1, 1, 'Clôture de compte bancaire', 'cloture_compte', 'cloture_compte.doc', 'user_sex,user_name,user_address,user_city,recipient_name,recipient_address,date', 'account_number', 'hint_contact,hint_registered,hint_signature');
INSERT INTO letter VALUES (2, 1, 'Opposition sur un chèque', 'opposition_cheque', 'opposition_cheque.doc', 'user_sex,user_name,user_address,user_city,recipient_name,recipient_address,date', 'account_number,cheque_number', 'hint_contact,hint_registered,hint_signature');
INSERT INTO letter VALUES (3, 2, 'Préavis de départ du logement', 'preavis_logement', 'preavis_logement.doc', 'user_sex,user_name,user_address,user_city,recipient_name,recipient_address,date', 'move_out_date', 'hint_contact,hint_registered,hint_signature');
