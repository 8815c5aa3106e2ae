{"data": [
  {"name": "Flowers", "folder": "Flower", "total": 3},
  {"name": "Hearts", "folder": "Heart", "total": 3}
]}
