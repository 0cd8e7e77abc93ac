package app.article
